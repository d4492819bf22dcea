/*
 * Third slideshow page, a Hilt-injected fragment. onCreateView inflates the layout, confirms each
 * required child view in a fixed order, and wraps them in a SlideBinding. It then attaches click
 * listeners to the skip button, the next button and the info text. A missing view ends in a
 * NullPointerException naming it. The view model comes from the host activity's store, so it is
 * shared with anything else using that store. onDestroyView detaches the listeners and drops the
 * binding.
 */
package ui.slideshow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelLazy;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.winyourday.R;

import app.binding.SlideBinding;
import app.clicklisteners.ActionClickListener;
import app.clicklisteners.SwitchClickListener;
import app.clicks.ClickListenerTag;
import app.reminder.injection.RecurringDaysModel;

import androidx.fragment.app.FragmentViewModelLazyKt;
import app.util.ViewFinder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ThirdSlideFragment extends HiltFragment {

    public static final int pageIndex = 0;

    /**
     * Null before onCreateView and after onDestroyView; read it through getBinding, which throws
     * while it is null.
     */
    public SlideBinding binding;

    /**
     * Nothing is created here. RecurringDaysModel is built on first access from the activity's
     * store, extras and factory. Each supplier calls requireActivity, so an access before attach
     * throws.
     */
    public final ViewModelLazy viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(RecurringDaysModel.class), new ViewModelStoreSupplier(this), new CreationExtrasSupplier(this), new ProviderFactorySupplier(this));

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = getLayoutInflater().inflate(R.layout.fragment_slide_show_3, container, false);
        // i follows the id being checked, so the final error names the first missing view.
        int i = R.id.bottomLayout;

        ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(R.id.bottomLayout, inflate);

        if (constraintLayout != null) {
            i = R.id.infoTextView;
            MaterialTextView infoTextView = (MaterialTextView) ViewFinder.findChildViewById(R.id.infoTextView, inflate);
            if (infoTextView != null) {
                i = R.id.next1_btn;
                MaterialButton nextButton = (MaterialButton) ViewFinder.findChildViewById(R.id.next1_btn, inflate);
                if (nextButton != null) {
                    i = R.id.screen1_iv;
                    ImageView screen1ImageView = (ImageView) ViewFinder.findChildViewById(R.id.screen1_iv, inflate);
                    if (screen1ImageView != null) {
                        i = R.id.screen1_tv;
                        MaterialTextView screen1TextView = (MaterialTextView) ViewFinder.findChildViewById(R.id.screen1_tv, inflate);
                        if (screen1TextView != null) {
                            i = R.id.skip_btn;
                            MaterialButton skipButton = (MaterialButton) ViewFinder.findChildViewById(R.id.skip_btn, inflate);
                            if (skipButton != null) {
                                i = R.id.topLayout;
                                RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildViewById(R.id.topLayout, inflate);
                                if (relativeLayout != null) {

                                    // Reached only when all seven child views exist; the root cast
                                    // assumes the layout root is a ConstraintLayout.
                                    binding = new SlideBinding ((ConstraintLayout) inflate, constraintLayout, infoTextView, nextButton, screen1ImageView, screen1TextView, skipButton, relativeLayout);

                                    FragmentActivity fragmentActivity = requireActivity();

                                    // In the lines below, the skip listener holds the activity,
                                    // the next listener holds this fragment and the activity, and
                                    // the info text listener holds this fragment; onDestroyView
                                    // sets all three back to null.
                                    Intrinsics.checkNotNullExpressionValue(fragmentActivity, "requireActivity()");

                                    ((MaterialButton) getBinding().skipButton).setOnClickListener(new ClickListenerTag(14, fragmentActivity));
                                    ((MaterialButton) getBinding().nextButton).setOnClickListener(new ActionClickListener(7, this , fragmentActivity));
                                    ((MaterialTextView) getBinding().infoText).setOnClickListener(new SwitchClickListener(12, this));

                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) getBinding().root;
                                    Intrinsics.checkNotNullExpressionValue(constraintLayout2, "binding.root");
                                    return constraintLayout2;
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, a missing skip_btn gives "Missing required view with ID:
        // <package>:id/skip_btn".
        String resourceId = inflate.getResources().getResourceName(i);

        throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
    }

    public final SlideBinding getBinding() {
        SlideBinding currentBinding = this.binding;
        // Returns the binding when set; otherwise throwUninitializedPropertyAccessException
        // throws, so the throw null after it is never reached.
        if (currentBinding != null) return currentBinding;
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * The binding field is cleared only at the end, so getBinding still works here after
     * super.onDestroyView.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        ((MaterialButton) getBinding().skipButton).setOnClickListener(null);
        ((MaterialButton) getBinding().nextButton).setOnClickListener(null);
        ((MaterialTextView) getBinding().infoText).setOnClickListener(null);
        // From here until the next onCreateView, getBinding throws.
        binding = null;
    }
}
