/*
 * Records a reaction to one emotion. onCreate checks that every required child view exists and
 * fills the header from the emotion looked up by the EMOTION_ID_EXTRA value. It then sets the
 * date, time and intensity from AddJourneyEntryViewModel, which keeps the entry's state across
 * recreation, while the activity's calendar holds the chosen date and time. LiveData observers on
 * the view model's two id lists redraw the associated-emotion sections through
 * updatePrimaryEmotions and updateSecondaryEmotions. saveReaction inserts one association per
 * selected id and then one journal entry, all stamped with the calendar's time, before finishing.
 * Back and Up both open a leave dialog instead of closing.
 */
package com.syvonix.winyourday.ui.journey;

import app.clicks.PostedRunnable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import app.clicks.DelayedRefreshRunnable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;

import app.clicks.DialogClickListener;
import app.clicks.ToggleCheckedListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.home.GetEmotionsViewModel;

import app.journey.listeners.AddEmotionReactionClickListener;
import app.journey.listeners.AssociatedEmotionsAdapter;
import app.journey.listeners.HiltAppCompatActivity;
import app.journey.listeners.ReactionActionClickListener;
import app.journey.listeners.ReactionOptionClickListener;

import app.data.AssociatedEmotion;
import app.data.EmotionJourneyItem;
import app.data.TaskData;
import app.data.TaskDatabase;

import databinding.ActivityAddEmotionReactionBinding;
import databinding.FragmentAddOrEditJourneyEntryBinding;

import app.util.DateFormatter;

import app.clicks.DismissClickListener;
import app.clicks.SaveDialogClickListener;

import app.binding.EmojiItemBinding;

import app.dialog.InfoBottomSheet;
import app.dialog.InfoContentType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.view.PremiumTextUtils;
import app.view.ColorUtils;

import app.util.ViewFinder;

/**
 * getDataBaseHandler throws while dataBaseHandler is null, so the field must be set before
 * onCreate reaches the emotion lookup and the adapters.
 */
public final class AddEmotionReactionActivity extends HiltAppCompatActivity {
    public static final int NO_ID = 0;
    /**
     * Assigned in onCreate only after every child view is found; other code reads it through
     * getBinding, which throws while it is null.
     */
    public ActivityAddEmotionReactionBinding binding;
    /**
     * Both lazies resolve on the first getValue call, using this activity's store, default factory
     * and default creation extras, so each view model is scoped to this activity and survives
     * configuration changes.
     */
    public final ViewModelLazy journeyViewModel;
    public final ViewModelLazy emotionsViewModel;
    public TaskDatabase dataBaseHandler;
    /**
     * Holds the chosen date and time of day: updateDate replaces the instance, updateTime changes
     * it in place, and onStop and saveReaction read its milliseconds.
     */
    public Calendar calendar;
    /**
     * Created in onCreate before the LiveData observers are registered; the update methods read
     * them and throw through Intrinsics if they are still null.
     */
    public AssociatedEmotionsAdapter primaryEmotionsAdapter;
    public AssociatedEmotionsAdapter secondaryEmotionsAdapter;

    public AddEmotionReactionActivity() {
        this.journeyViewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(AddJourneyEntryViewModel.class), new PrimaryStoreProvider(this), new PrimaryFactoryProvider(this), new PrimaryExtrasProvider(this));
        this.emotionsViewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(GetEmotionsViewModel.class), new SecondaryStoreProvider(this), new SecondaryFactoryProvider(this), new SecondaryExtrasProvider(this));
        // Starts at the current moment; for a fresh entry this supplies the hour and minute that
        // updateDate keeps.
        this.calendar = Calendar.getInstance(Locale.US);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and not attached; setContentView attaches the root only after
        // every lookup below succeeds.
        View view = getLayoutInflater().inflate(R.layout.activity_add_emotion_reaction, null, false);
        // Each required child is looked up in turn; the first missing one is reported below
        int missingId = R.id.appBarLayout;
        // A null result skips the rest of the chain and ends at the throw, which reports the id
        // stored just above.
        AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildViewById(R.id.appBarLayout, view);
        if (appBarLayout != null) {
            missingId = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewFinder.findChildViewById(R.id.collapsing_toolbar, view);
            if (collapsingToolbar != null) {
                missingId = R.id.collapsingToolbarImageLayout;
                LinearLayout collapsingToolbarImageLayout = (LinearLayout) ViewFinder.findChildViewById(R.id.collapsingToolbarImageLayout, view);
                if (collapsingToolbarImageLayout != null) {
                    missingId = R.id.emotion_emoji_or_image_layout;
                    View emojiOrImageView = ViewFinder.findChildViewById(R.id.emotion_emoji_or_image_layout, view);
                    if (emojiOrImageView != null) {
                        // The emoji slot is a nested layout, so it gets its own binding whose root
                        // frame is styled later.
                        EmojiItemBinding emotionEmojiOrImageLayout = EmojiItemBinding.bind(emojiOrImageView);
                        missingId = R.id.emotion_name;
                        MaterialTextView emotionName = (MaterialTextView) ViewFinder.findChildViewById(R.id.emotion_name, view);
                        if (emotionName != null) {
                            missingId = R.id.fragment_add_or_edit_journey_entry;
                            View entryView = ViewFinder.findChildViewById(R.id.fragment_add_or_edit_journey_entry, view);
                            if (entryView != null) {
                                // The form is also a nested layout with its own binding; all input
                                // fields, lists and buttons are reached through it.
                                FragmentAddOrEditJourneyEntryBinding fragmentAddOrEditJourneyEntry = FragmentAddOrEditJourneyEntryBinding.bind(entryView);
                                missingId = R.id.saveFab;
                                FloatingActionButton saveFab = (FloatingActionButton) ViewFinder.findChildViewById(R.id.saveFab, view);
                                if (saveFab != null) {
                                    missingId = R.id.secondary_toolbar_name;
                                    MaterialTextView secondaryToolbarName = (MaterialTextView) ViewFinder.findChildViewById(R.id.secondary_toolbar_name, view);
                                    if (secondaryToolbarName != null) {
                                        missingId = R.id.toolbar;
                                        MaterialToolbar toolbarView = (MaterialToolbar) ViewFinder.findChildViewById(R.id.toolbar, view);
                                        if (toolbarView != null) {
                                            // Reached only when all nine lookups succeed; from
                                            // here on getBinding returns instead of throwing.
                                            this.binding = new ActivityAddEmotionReactionBinding((CoordinatorLayout) view, appBarLayout, collapsingToolbar, collapsingToolbarImageLayout, emotionEmojiOrImageLayout, emotionName, fragmentAddOrEditJourneyEntry, saveFab, secondaryToolbarName, toolbarView);
                                            setContentView((CoordinatorLayout) getBinding().rootView);
                                            MaterialToolbar toolbar = (MaterialToolbar) getBinding().toolbar;
                                            // The material toolbar becomes the action bar, which
                                            // is what shows the options menu and the Up arrow.
                                            getDelegate().setSupportActionBar(toolbar);
                                            // Null when no action bar exists, in which case the Up
                                            // arrow is simply not enabled.
                                            ActionBar supportActionBar = getSupportActionBar();
                                            if (supportActionBar != null) {
                                                supportActionBar.setDisplayHomeAsUpEnabled(true);
                                            }
                                            ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).hardPicker.setMinValue(1);
                                            ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).hardPicker.setMaxValue(10);
                                            ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).hardPicker.setValue(getJourneyViewModel().intensity);
                                            // 0 is used when no emotion id was passed; the value
                                            // still goes to the database lookup below.
                                            long emotionCreated = getIntent().getLongExtra("EMOTION_ID_EXTRA", 0L);
                                            // 0 is used when no date was passed, and the branch
                                            // below then treats the date as absent.
                                            long entryDate = getIntent().getLongExtra("EMOTION_DATE_EXTRA", 0L);
                                            // Only a first launch takes the date from the intent;
                                            // when the activity is recreated with its view model
                                            // kept, the entryDate that onStop stored stays, full
                                            // date and time included.
                                            if (savedInstanceState == null) {
                                                if (entryDate != 0L) {
                                                    getJourneyViewModel().entryDate = entryDate;
                                                } else if (getJourneyViewModel().entryDate == 0L) {
                                                    // Fallback when neither the intent nor the view
                                                    // model has a date, for example a first launch
                                                    // without EMOTION_DATE_EXTRA on a new view model.
                                                    getJourneyViewModel().entryDate = System.currentTimeMillis();
                                                }
                                            }
                                            // A null result skips all header styling below and
                                            // leaves the view model's selectedEmotion as it was.
                                            TaskData selectedEmotion = getDataBaseHandler().getTaskByCreated(emotionCreated, 0L);
                                            if (selectedEmotion != null) {
                                                // Kept in the view model so saveReaction can use its
                                                // createdId for every association and for the
                                                // journal entry.
                                                getJourneyViewModel().selectedEmotion = selectedEmotion;
                                                getBinding().emotionName.setText(selectedEmotion.title);
                                                MaterialTextView materialTextView = getBinding().emotionName;
                                                Intrinsics.checkNotNullExpressionValue(materialTextView, "binding.emotionName");
                                                ColorUtils.setMaterialTextColorIfDark(materialTextView, selectedEmotion);
                                                ((LinearLayout) getBinding().collapsingToolbarImageLayout).setBackground(null);
                                                ((CollapsingToolbarLayout) getBinding().collapsingToolbar).setBackgroundColor(selectedEmotion.color);
                                                ((FrameLayout) ((EmojiItemBinding) getBinding().emotionEmojiOrImageLayout).root).setVisibility(0);
                                                // The emoji frame was made visible just above; the
                                                // helper draws the emoji or image into it from the
                                                // emotion's icon, icon path, color and created id.
                                                FrameLayout frameLayout = (FrameLayout) ((EmojiItemBinding) getBinding().emotionEmojiOrImageLayout).root;
                                                Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.emotionEmojiOrImageLayout.root");
                                                ColorUtils.bindEmojiOrImage(frameLayout, selectedEmotion.emotionIcon, selectedEmotion.iconPath, selectedEmotion.color, selectedEmotion.createdId, false);
                                            }
                                            // updateDate takes only the day from entryDate. Hour
                                            // and minute come from calendar, which holds the
                                            // current time, or the saved date-time after
                                            // recreation.
                                            if (savedInstanceState != null) {
                                                // Uses entryDate, which onStop filled from the
                                                // calendar, so the restored calendar matches the
                                                // date and time chosen before recreation.
                                                this.calendar.setTimeInMillis(getJourneyViewModel().entryDate);
                                            }
                                            // Example: entryDate is some day at 08:00 and the
                                            // calendar is at 14:30; the calendar becomes that day
                                            // at 14:30, with seconds and milliseconds still taken
                                            // from entryDate.
                                            updateDate(getJourneyViewModel().entryDate);
                                            // Fields 11 and 12 are Calendar.HOUR_OF_DAY and
                                            // Calendar.MINUTE; the values already match, so this
                                            // call mainly fills the time text.
                                            updateTime(this.calendar.get(11), this.calendar.get(12));
                                            // Built from the database's mood settings; it must
                                            // exist before the observer below, whose callback
                                            // reaches it through updatePrimaryEmotions.
                                            this.primaryEmotionsAdapter = new AssociatedEmotionsAdapter(getDataBaseHandler().getMoodSettings(), false);
                                            RecyclerView recyclerView = ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).primaryEmotionsList;
                                            AssociatedEmotionsAdapter associatedEmotionsAdapter = this.primaryEmotionsAdapter;
                                            if (associatedEmotionsAdapter == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("primaryEmotionsAdapter");
                                                associatedEmotionsAdapter = null;
                                            }
                                            recyclerView.setAdapter(associatedEmotionsAdapter);
                                            // One fall-down animation serves both lists;
                                            // scheduleLayoutAnimation in the update methods
                                            // replays it after each refill.
                                            LayoutAnimationController layoutAnimationController = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
                                            ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).primaryEmotionsList.setLayoutAnimation(layoutAnimationController);
                                            // The same LiveData object as primaryEmotionsLiveData
                                            // in the view model.
                                            LiveData liveData = getJourneyViewModel().primaryEmotions;
                                            // Runs for each value the LiveData delivers while this
                                            // activity is at least started; the delivered list is
                                            // ignored because updatePrimaryEmotions reads
                                            // primaryEmotionIds from the view model.
                                            final class PrimaryEmotionsCallback extends Lambda implements Function1 {
                                                @Override
                                                public final Object invoke(Object emotionIds) {
                                                    AddEmotionReactionActivity activity = AddEmotionReactionActivity.this;
                                                    // The follow-up runnable is posted to the root view
                                                    // with a 100 ms delay, so it runs at least that long
                                                    // after this redraw, on the main thread.
                                                    activity.updatePrimaryEmotions();
                                                    ((CoordinatorLayout) activity.getBinding().rootView).postDelayed(new PostedRunnable(11, activity), 100L);
                                                    return Unit.INSTANCE;
                                                }

                                                public PrimaryEmotionsCallback() {
                                                    // Arity 1: the callback takes the one LiveData
                                                    // value.
                                                    super(1);
                                                }
                                            }
                                            PrimaryEmotionsCallback primaryEmotionsCallback = new PrimaryEmotionsCallback();
                                            // ObserverAdapter turns the Kotlin function into a
                                            // LiveData Observer; with this activity as owner, the
                                            // observer is removed when the activity is destroyed.
                                            liveData.observe(this, new ObserverAdapter(primaryEmotionsCallback));
                                            // A second adapter over the same mood settings, kept
                                            // separate so the two lists hold their own items.
                                            this.secondaryEmotionsAdapter = new AssociatedEmotionsAdapter(getDataBaseHandler().getMoodSettings(), false);
                                            RecyclerView recyclerView2 = ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).secondaryEmotionsList;
                                            AssociatedEmotionsAdapter associatedEmotionsAdapter2 = this.secondaryEmotionsAdapter;
                                            if (associatedEmotionsAdapter2 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("secondaryEmotionsAdapter");
                                                associatedEmotionsAdapter2 = null;
                                            }
                                            recyclerView2.setAdapter(associatedEmotionsAdapter2);
                                            ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).secondaryEmotionsList.setLayoutAnimation(layoutAnimationController);
                                            // Same pattern as the primary list, observing the view
                                            // model's secondaryEmotions.
                                            LiveData liveData2 = getJourneyViewModel().secondaryEmotions;
                                            final class SecondaryEmotionsCallback extends Lambda implements Function1 {
                                                @Override
                                                public final Object invoke(Object emotionIds) {
                                                    AddEmotionReactionActivity activity = AddEmotionReactionActivity.this;
                                                    // Redraws from secondaryEmotionIds, then posts its
                                                    // own follow-up 100 ms later on the root view.
                                                    activity.updateSecondaryEmotions();
                                                    ((CoordinatorLayout) activity.getBinding().rootView).postDelayed(new DelayedRefreshRunnable(11, activity), 100L);
                                                    return Unit.INSTANCE;
                                                }

                                                public SecondaryEmotionsCallback() {
                                                    super(1);
                                                }
                                            }
                                            SecondaryEmotionsCallback secondaryEmotionsCallback = new SecondaryEmotionsCallback();
                                            liveData2.observe(this, new ObserverAdapter(secondaryEmotionsCallback));
                                            ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).toggleButtonGroup.check(getJourneyViewModel().isPrimary ? R.id.primary : R.id.secondary);
                                            // The toggle check above runs before the listener is
                                            // attached, so it does not fire ToggleCheckedListener;
                                            // this call draws the primary section for the current
                                            // isPrimary instead.
                                            updatePrimaryEmotions();
                                            ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).toggleButtonGroup.addOnButtonCheckedListener(new ToggleCheckedListener(1, this));
                                            // Runs again once the listener is attached, then the
                                            // secondary section is drawn, so both sections match
                                            // the view model after recreation.
                                            updatePrimaryEmotions();
                                            updateSecondaryEmotions();
                                            ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).dateView.setOnClickListener(new ReactionActionClickListener(this, 2));
                                            ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).timeView.setOnClickListener(new ReactionOptionClickListener(this, 2));
                                            // Each listener gets this activity plus an integer,
                                            // and each pairing of listener class and integer is
                                            // set on only one control in this screen;
                                            // ReactionActionClickListener with 0 goes on the save
                                            // button.
                                            getBinding().saveFab.setOnClickListener(new ReactionActionClickListener(this, 0));
                                            ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).readTriggerButton.setOnClickListener(new ReactionOptionClickListener(this, 0));
                                            ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).readAssociatedEmotionsButton.setOnClickListener(new AddEmotionReactionClickListener(this, 0));
                                            ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).readPrimaryEmotionsButton.setOnClickListener(new ReactionActionClickListener(this, 1));
                                            ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).readSecondaryEmotionsButton.setOnClickListener(new ReactionOptionClickListener(this, 1));
                                            ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).readCommentButton.setOnClickListener(new AddEmotionReactionClickListener(this, 1));
                                            // Fades the form in only while it is below full
                                            // opacity, so a form already at alpha 1 is not
                                            // animated again.
                                            if (((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).animateView.getAlpha() < 1.0f) {
                                                ConstraintLayout constraintLayout = ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).animateView;
                                                Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.fragmentAddOrEditJourneyEntry.animateView");
                                                ColorUtils.fadeInLayout(constraintLayout);
                                            }
                                            // The success path ends here; any failed lookup falls
                                            // out of the nested checks to the throw below.
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Names the id recorded before the failed lookup; for example, a layout without
        // R.id.saveFab reports that id's resource name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * Copies the picker value and the calendar's full date and time into the view model; onCreate
     * reads them back after recreation, intensity into the picker and entryDate into the calendar.
     */
    @Override
    public final void onStop() {
        super.onStop();
        getJourneyViewModel().intensity = ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).hardPicker.getValue();
        getJourneyViewModel().entryDate = this.calendar.getTimeInMillis();
    }

    /**
     * Takes the day from entryDate but the hour and minute from the current calendar, then
     * replaces the calendar and shows the formatted date. Example: calendar at 09:15 and entryDate
     * on another day at 23:00 gives that day at 09:15.
     */
    public final void updateDate(long entryDate) {
        Calendar selectedCal = Calendar.getInstance(Locale.US);
        selectedCal.setTimeInMillis(entryDate);
        selectedCal.set(11, this.calendar.get(11));
        selectedCal.set(12, this.calendar.get(12));
        // A new instance replaces the old one, so a reference held to the previous calendar no
        // longer follows the screen.
        this.calendar = selectedCal;
        ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).dateView.setText(DateFormatter.formatDate(this.calendar.getTimeInMillis()));
    }

    /**
     * Changes only the hour and minute of the calendar in place, keeping its date; the label is
     * formatted from the passed values. Calendar is lenient by default, so an hour of 24 would
     * roll into the next day.
     */
    public final void updateTime(int hour, int minute) {
        this.calendar.set(11, hour);
        this.calendar.set(12, minute);
        ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).timeView.setText(PremiumTextUtils.formatTimeOfDay(this, hour, minute));
    }

    /**
     * The first call creates or fetches the view model through the lazy; later calls return the
     * same instance.
     */
    public final AddJourneyEntryViewModel getJourneyViewModel() {
        return (AddJourneyEntryViewModel) this.journeyViewModel.getValue();
    }

    /**
     * Throws UninitializedPropertyAccessException while the field is unset; the return after that
     * call is never reached.
     */
    public final TaskDatabase getDataBaseHandler() {
        TaskDatabase taskDatabase = this.dataBaseHandler;
        if (taskDatabase != null) {
            return taskDatabase;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dataBaseHandler");
        return null;
    }

    /**
     * Three states: a primary entry hides the associated-primary layout, its add button and its
     * list; a secondary entry with ids shows the refilled list and the edit button; a secondary
     * entry without ids shows the add button only. The click listener of the button shown is set
     * again on each call.
     */
    public final void updatePrimaryEmotions() {
        if (getJourneyViewModel().isPrimary) {
            ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).addAssociatedEmotionsLayout.setVisibility(8);
            ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).addAssociatedEmotionsButton.setVisibility(8);
            ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).primaryEmotionsList.setVisibility(8);
        } else if (!getJourneyViewModel().primaryEmotionIds.isEmpty()) {
            ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).primaryEmotionsList.setVisibility(0);
            AssociatedEmotionsAdapter associatedEmotionsAdapter = this.primaryEmotionsAdapter;
            if (associatedEmotionsAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("primaryEmotionsAdapter");
                associatedEmotionsAdapter = null;
            }
            // Items are the emotions GetEmotionsViewModel keeps after filtering by the stored ids.
            associatedEmotionsAdapter.setItems(((GetEmotionsViewModel) this.emotionsViewModel.getValue()).filterEmotionsByIds(getJourneyViewModel().primaryEmotionIds));
            ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).primaryEmotionsList.scheduleLayoutAnimation();
            ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).addAssociatedEmotionsLayout.setVisibility(0);
            ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).addAssociatedEmotionsButton.setVisibility(8);
            ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).editAssociatedEmotionsButton.setVisibility(0);
            ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).editAssociatedEmotionsButton.setOnClickListener(new AddEmotionReactionClickListener(this, 3));
        } else {
            ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).addAssociatedEmotionsLayout.setVisibility(0);
            ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).addAssociatedEmotionsButton.setVisibility(0);
            ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).editAssociatedEmotionsButton.setVisibility(8);
            ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).addAssociatedEmotionsButton.setOnClickListener(new ReactionOptionClickListener(this, 3));
        }
    }

    /**
     * Does not depend on isPrimary: with no ids only the add button is shown, otherwise the
     * adapter is refilled and the edit button shown. The list's own visibility is not changed
     * here.
     */
    public final void updateSecondaryEmotions() {
        if (getJourneyViewModel().secondaryEmotionIds.isEmpty()) {
            ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).addAssociatedSecondaryEmotionsButton.setVisibility(0);
            ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).editAssociatedSecondaryEmotionsButton.setVisibility(8);
            ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).addAssociatedSecondaryEmotionsButton.setOnClickListener(new AddEmotionReactionClickListener(this, 2));
            // Returns before the adapter is touched.
            return;
        }
        AssociatedEmotionsAdapter associatedEmotionsAdapter = this.secondaryEmotionsAdapter;
        if (associatedEmotionsAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("secondaryEmotionsAdapter");
            associatedEmotionsAdapter = null;
        }
        associatedEmotionsAdapter.setItems(((GetEmotionsViewModel) this.emotionsViewModel.getValue()).filterEmotionsByIds(getJourneyViewModel().secondaryEmotionIds));
        ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).secondaryEmotionsList.scheduleLayoutAnimation();
        ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).addAssociatedSecondaryEmotionsButton.setVisibility(8);
        ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).editAssociatedSecondaryEmotionsButton.setVisibility(0);
        ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).editAssociatedSecondaryEmotionsButton.setOnClickListener(new ReactionActionClickListener(this, 3));
    }

    /**
     * Reuses the emotion activity menu with action_edit hidden; returning true makes the menu
     * show.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(R.menu.emotion_activity_menu, menu);
        menu.findItem(R.id.action_edit).setVisible(false);
        return true;
    }

    /**
     * Up and action_info are consumed here and return true; any other item goes to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() == android.R.id.home) {
            showLeaveDialog();
        } else if (item.getItemId() != R.id.action_info) {
            return super.onOptionsItemSelected(item);
        } else {
            InfoBottomSheet sheet = new InfoBottomSheet();
            // Chooses the add-or-edit emotion reaction content before the sheet is shown under the
            // tag InfoBottomSheet.
            sheet.info = InfoContentType.INFO_ADD_OR_EDIT_EMOTION_REACTION;
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            sheet.show(supportFragmentManager, "InfoBottomSheet");
        }
        return true;
    }

    /**
     * Offers cancel, save and leave; the save and leave listeners get this activity, and what each
     * choice does lives in those listener classes.
     */
    public final void showLeaveDialog() {
        new MaterialAlertDialogBuilder(this, R.style.Theme_DailyPositive_Dialog_Alert)
                .setMessage(getResources().getString(R.string.label_leave_without_saving))
                .setNeutralButton(getResources().getString(R.string.label_cancel), new DismissClickListener(1))
                .setNegativeButton(getResources().getString(R.string.action_save), new SaveDialogClickListener(1, this))
                .setPositiveButton(getResources().getString(R.string.label_leave), new DialogClickListener(3, this))
                .show();
    }

    /**
     * Back never finishes the activity directly; it always opens the leave dialog.
     */
    @Override
    public final void onBackPressed() {
        showLeaveDialog();
    }

    /**
     * Inserts the associations first and the journal entry second, all stamped with the calendar's
     * current milliseconds, then shows a toast, hides the keyboard and finishes.
     */
    public final void saveReaction() {
        TaskData selectedEmotion = getJourneyViewModel().selectedEmotion;
        // Without a selected emotion, the current time is used as the emotion id.
        long emotionCreated = selectedEmotion != null ? selectedEmotion.createdId : System.currentTimeMillis();
        EmotionJourneyItem selectedEntry = getJourneyViewModel().selectedEntry;
        // When selectedEntry is set its entryId is reused; otherwise the current time becomes the
        // entry id.
        long entryCreated = selectedEntry != null ? selectedEntry.entryId : System.currentTimeMillis();
        ArrayList<AssociatedEmotion> newAssociationList = new ArrayList<>();
        // Each secondary id becomes an association flagged false; primary ids, flagged true, are
        // added only for a non-primary entry. Example: secondary ids 5 and 7, primary id 3 and
        // isPrimary false give three associations.
        for (Long secondaryEmotionId : getJourneyViewModel().secondaryEmotionIds) {
            newAssociationList.add(new AssociatedEmotion(emotionCreated, secondaryEmotionId.longValue(), this.calendar.getTimeInMillis(), false));
        }
        if (!getJourneyViewModel().isPrimary) {
            for (Long primaryId : getJourneyViewModel().primaryEmotionIds) {
                newAssociationList.add(new AssociatedEmotion(emotionCreated, primaryId.longValue(), this.calendar.getTimeInMillis(), true));
            }
        }
        // One insert per association, each before the journal entry is written.
        for (AssociatedEmotion mapping : newAssociationList) {
            getDataBaseHandler().insertAssociation(mapping);
        }
        // Intensity is read from the picker, not the view model; itemGroup comes from
        // selectedEntry or is 0 for a new entry, and both texts pass through String.valueOf.
        EmotionJourneyItem journal = new EmotionJourneyItem(emotionCreated, entryCreated, ((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).hardPicker.getValue(), getJourneyViewModel().isPrimary, String.valueOf(((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).emotionReactionEdit.getText()), this.calendar.getTimeInMillis(), String.valueOf(((FragmentAddOrEditJourneyEntryBinding) getBinding().fragmentAddOrEditJourneyEntry).freeCommentTextEdit.getText()), 0L, getJourneyViewModel().selectedEntry != null ? getJourneyViewModel().selectedEntry.itemGroup : 0, getJourneyViewModel().primaryEmotionIds, getJourneyViewModel().secondaryEmotionIds);
        getDataBaseHandler().insertJournalEntry(journal);
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this, R.string.emotion_reaction_added_info, 1).show();
        ColorUtils.hideKeyboardFromActivity(this);
        finish();
    }

    /**
     * Throws until onCreate has built the binding, so view access before that point fails.
     */
    public final ActivityAddEmotionReactionBinding getBinding() {
        ActivityAddEmotionReactionBinding activityAddEmotionReactionBinding = this.binding;
        if (activityAddEmotionReactionBinding != null) {
            return activityAddEmotionReactionBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }
}
