/*
 * Shows a bottom-sheet prompt that asks the user to rate the app, and turns each answer into
 * stored scheduling values. The fragment and the static showIfDue share one activity-scoped
 * RateAppViewModel. showIfDue checks the stored timer and review count, resets the view model and
 * shows the sheet. The fragment then follows dialogState: it swaps in DoYouLikeAppFragment for the
 * question states and acts on the answer states. Each answer sets reviewDone to true before
 * dismissing, so onDismiss pushes the timer back only when the sheet closes without an answer.
 */
package com.syvonix.winyourday.ui.rateapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.syvonix.winyourday.R;

import kotlin.Unit;
import androidx.fragment.app.FragmentViewModelLazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import ui.likeprompt.DoYouLikeAppFragment;
import com.syvonix.winyourday.ui.sortemotionlist.FunctionObserver;
import ui.likeprompt.HiltBottomSheetFragment;
import app.prefs.AppPreferences;

import java.util.Calendar;
import java.util.Locale;

public final class RateAppDialogFragment extends HiltBottomSheetFragment {
    public static final int INITIAL_STATE = 0;
    /**
     * Resolved on first read from the activity's store, factory and creation extras, so it is the
     * same instance that showIfDue gets through ViewModelProvider(activity); reading it before the
     * fragment is attached fails in requireActivity.
     */
    public final ViewModelLazy viewModel;

    /**
     * Picks a branch by ordinal, so the case numbers follow ReviewPrompt's declaration order: 0 to
     * 2 are the three question states, 3 NOT_NOW, 4 NO_THANKS, 5 GOOGLE_REVIEW and 6 SHOW_EMAIL;
     * reordering the enum changes which branch runs.
     */
    public static final class DialogStateObserver extends Lambda implements Function1 {
        public final RateAppDialogFragment fragment;

        public DialogStateObserver(RateAppDialogFragment rateAppDialogFragment) {
            super(1);
            this.fragment = rateAppDialogFragment;
        }

        @Override
        public final Object invoke(Object value) {
            RateAppViewModel.ReviewPrompt state = (RateAppViewModel.ReviewPrompt) value;
            int i = RateAppDialogFragment.INITIAL_STATE;
            RateAppDialogFragment rateAppDialogFragment = this.fragment;
            switch (state.ordinal()) {
                // Every question state replaces the child in fragment_container with a fresh
                // DoYouLikeAppFragment.
                case 0:
                case 1:
                case 2:
                    DoYouLikeAppFragment doYouLikeAppFragment = new DoYouLikeAppFragment();
                    FragmentManager childFragmentManager = rateAppDialogFragment.getChildFragmentManager();
                    FragmentTransaction transaction = childFragmentManager.beginTransaction();
                    transaction.replace(R.id.fragment_container, doYouLikeAppFragment, null);
                    transaction.commit();
                    break;
                case 3:
                    // Ask again in three days
                    FragmentActivity requireActivity = rateAppDialogFragment.requireActivity();
                    // The timer is now plus three days in epoch milliseconds, for example
                    // 1,000,000 becomes 260,200,000; the review count is left unchanged.
                    Calendar calendar = Calendar.getInstance(Locale.US);
                    calendar.add(Calendar.DAY_OF_YEAR, 3);
                    AppPreferences.putLong(requireActivity, "PREFERENCES_REVIEW_DIALOG_NEW_TIMER_98", calendar.getTimeInMillis());
                    // reviewDone must be true before dismiss, so that onDismiss does not treat
                    // this as a close without an answer.
                    rateAppDialogFragment.getViewModel().reviewDone.setValue(Boolean.TRUE);
                    rateAppDialogFragment.dismiss();
                    break;
                case 4:
                    rateAppDialogFragment.getViewModel().reviewDone.setValue(Boolean.TRUE);
                    Context requireContext = rateAppDialogFragment.requireContext();
                    // A count of 5 makes showIfDue refuse the prompt whatever the timer says; the
                    // timer itself is not touched.
                    AppPreferences.putInt(requireContext, 5, "PREFERENCES_SHOW_ALREADY_DONE_REVIEW_DIALOG");
                    rateAppDialogFragment.dismiss();
                    break;
                case 5:
                    // Marked done and dismissed before the store opens, so onDismiss leaves alone
                    // the timer written below.
                    rateAppDialogFragment.getViewModel().reviewDone.setValue(Boolean.TRUE);
                    rateAppDialogFragment.dismiss();
                    FragmentActivity requireActivity2 = rateAppDialogFragment.requireActivity();
                    String packageName = requireActivity2.getPackageName();
                    // Open the Play Store app, falling back to the web page
                    try {
                        // Without an app for the market scheme, startActivity throws and the catch
                        // opens the store web page for the same package.
                        requireActivity2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                    } catch (Exception e) {
                        requireActivity2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    }
                    // Ask again in two weeks the first time, in four weeks afterwards
                    Calendar calendar2 = Calendar.getInstance(Locale.US);
                    // A count of 0 sets the timer two weeks out and stores 1; a count of 1 sets
                    // four weeks and stores 2; reaching 5 this way blocks showIfDue, as NO_THANKS
                    // does.
                    int reviewDialogShownCount = AppPreferences.getReviewDialogShownCount(requireActivity2);
                    calendar2.add(Calendar.WEEK_OF_YEAR, reviewDialogShownCount > 0 ? 4 : 2);
                    AppPreferences.putInt(requireActivity2, reviewDialogShownCount + 1, "PREFERENCES_SHOW_ALREADY_DONE_REVIEW_DIALOG");
                    AppPreferences.putLong(requireActivity2, "PREFERENCES_REVIEW_DIALOG_NEW_TIMER_98", calendar2.getTimeInMillis());
                    break;
                case 6:
                    // Builds a message/rfc822 send intent with the address and subject from
                    // resources and offers it through a chooser; if starting it throws, a toast is
                    // shown instead.
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("message/rfc822");
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{rateAppDialogFragment.getString(R.string.own_email_address)});
                    intent.putExtra("android.intent.extra.SUBJECT", rateAppDialogFragment.getString(R.string.label_feedback_email_subject));
                    try {
                        rateAppDialogFragment.startActivity(Intent.createChooser(intent, rateAppDialogFragment.getString(R.string.label_email_chooser_title)));
                    } catch (Exception e) {
                        Toast.makeText(rateAppDialogFragment.requireContext(), rateAppDialogFragment.getString(R.string.label_email_chooser_error), Toast.LENGTH_LONG).show();
                    }
                    // The count becomes 5 whether or not a mail app opened, so showIfDue no longer
                    // shows the prompt.
                    Context requireContext2 = rateAppDialogFragment.requireContext();
                    AppPreferences.putInt(requireContext2, 5, "PREFERENCES_SHOW_ALREADY_DONE_REVIEW_DIALOG");
                    rateAppDialogFragment.getViewModel().reviewDone.setValue(Boolean.TRUE);
                    rateAppDialogFragment.dismiss();
                    break;
                default:
                    break;
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Runs after the sheet's first layout, when the dialog and its bottom-sheet behavior exist, to
     * open the sheet fully and make collapsing close it.
     */
    public static final class DialogLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public final RateAppDialogFragment fragment;
        public final View view;

        /**
         * With peek height 0, a collapsed sheet shows nothing, so state 4 (STATE_COLLAPSED) is
         * taken as the user swiping it away.
         */
        public static final class BottomSheetStateListener extends BottomSheetBehavior.BottomSheetCallback {
            public final RateAppDialogFragment fragment;

            public BottomSheetStateListener(RateAppDialogFragment rateAppDialogFragment) {
                this.fragment = rateAppDialogFragment;
            }

            @Override
            public final void onSlide(View bottomSheet, float f) {
            }

            @Override
            public final void onStateChanged(View bottomSheet, int i) {
                // Dismiss once the sheet is collapsed
                if (i == 4) {
                    this.fragment.dismiss();
                }
            }
        }

        public DialogLayoutListener(View view, RateAppDialogFragment rateAppDialogFragment) {
            this.view = view;
            this.fragment = rateAppDialogFragment;
        }

        @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
        public final void onGlobalLayout() {
            // Removing itself first keeps this setup from running again on later layout passes.
            this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            RateAppDialogFragment rateAppDialogFragment = this.fragment;
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) rateAppDialogFragment.getDialog();
            // Null when the fragment is not shown as a dialog; nothing is set up then.
            if (bottomSheetDialog == null) {
                return;
            }
            BottomSheetBehavior<FrameLayout> behavior = bottomSheetDialog.getBehavior();
            // 3 is STATE_EXPANDED; with peek height 0 there is no partly shown state, so the sheet
            // is either fully open or collapsed out of view.
            behavior.setState(3);
            behavior.setPeekHeight(0);
            behavior.setBottomSheetCallback(new BottomSheetStateListener(rateAppDialogFragment));
        }
    }

    /**
     * With the two providers below, these give createViewModelLazy the activity's factory, extras
     * and store; each calls requireActivity only when the lazy is first read.
     */
    public static final class ViewModelFactoryProvider extends Lambda implements Function0 {
        public final Fragment fragment;

        public ViewModelFactoryProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        }
    }

    public static final class CreationExtrasProvider extends Lambda implements Function0 {
        public final Fragment fragment;

        public CreationExtrasProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
        }
    }

    public static final class ViewModelStoreProvider extends Lambda implements Function0 {
        public final Fragment fragment;

        public ViewModelStoreProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            return this.fragment.requireActivity().getViewModelStore();
        }
    }

    public RateAppDialogFragment() {
        ViewModelLazy viewModels = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(RateAppViewModel.class), new ViewModelStoreProvider(this), new CreationExtrasProvider(this), new ViewModelFactoryProvider(this));
        this.viewModel = viewModels;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Back presses and outside touches no longer close the sheet; it closes through an answer
        // or the collapse callback.
        setCancelable(false);
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new DialogLayoutListener(view, this));
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // A null value counts as no answer.
        Boolean value = getViewModel().reviewDone.getValue();
        if (value == null) {
            value = Boolean.FALSE;
        }
        // Dismissed without an answer: ask again in three days
        if (!value.booleanValue()) {
            FragmentActivity requireActivity = requireActivity();
            Calendar calendar = Calendar.getInstance(Locale.US);
            // Same three-day delay as NOT_NOW, for example after swiping the sheet down without
            // answering; the review count is unchanged.
            calendar.add(Calendar.DAY_OF_YEAR, 3);
            AppPreferences.putLong(requireActivity, "PREFERENCES_REVIEW_DIALOG_NEW_TIMER_98", calendar.getTimeInMillis());
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Tied to the view lifecycle, so observation stops with the view; once started, LiveData
        // delivers the current value, which is how the DO_YOU_LIKE state set by showIfDue loads
        // the first child.
        LiveData<RateAppViewModel.ReviewPrompt> dialogState = getViewModel().dialogState;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        DialogStateObserver dialogStateObserver = new DialogStateObserver(this);
        dialogState.observe(viewLifecycleOwner, new FunctionObserver(dialogStateObserver));
        return layoutInflater.inflate(R.layout.fragment_do_you_like_app_bottom_sheet, viewGroup, false);
    }

    /**
     * Shows the prompt when it is due: after a good moment (a good mood, a won day or a journal
     * entry set reviewShown or dayWon), once the review timer (set four days after the first
     * start, then moved by each answer) has passed, unless the user already reviewed or declined
     * for good (5).
     */
    public static boolean showIfDue(FragmentActivity activity) {
        RateAppViewModel viewModel = new androidx.lifecycle.ViewModelProvider(activity).get(RateAppViewModel.class);
        long timer = AppPreferences.getPreferences(activity).getLong("PREFERENCES_REVIEW_DIALOG_NEW_TIMER_98", 0L);
        // Every condition must hold: a good-moment flag, a timer that is set (0 never shows) and
        // already past, a count other than 5, unsaved fragment-manager state (show would throw
        // otherwise), and no sheet already under the tag. For example, reviewShown true with a
        // timer one minute ago and a count of 2 shows the prompt.
        boolean due = (viewModel.reviewShown || viewModel.dayWon)
                && timer != 0L && timer <= System.currentTimeMillis()
                && AppPreferences.getPreferences(activity).getInt("PREFERENCES_SHOW_ALREADY_DONE_REVIEW_DIALOG", 0) != 5
                && !activity.getSupportFragmentManager().isStateSaved()
                && activity.getSupportFragmentManager().findFragmentByTag("RateAppDialogFragment") == null;
        if (!due) {
            return false;
        }
        // Clearing both flags means one good moment yields at most one prompt; reviewDone false
        // lets onDismiss push the timer back after an unanswered close. These setValue calls need
        // the main thread.
        viewModel.reviewShown = false;
        viewModel.dayWon = false;
        viewModel.reviewDone.setValue(Boolean.FALSE);
        viewModel.dialogState.setValue(RateAppViewModel.ReviewPrompt.DO_YOU_LIKE);
        new RateAppDialogFragment().show(activity.getSupportFragmentManager(), "RateAppDialogFragment");
        return true;
    }

    public final RateAppViewModel getViewModel() {
        return (RateAppViewModel) this.viewModel.getValue();
    }
}
