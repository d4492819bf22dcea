/*
 * Shows a bottom sheet of app promotion cards, built from the more_apps_bottom_sheet layout and
 * checked view by view before a binding is made. After the first layout it expands the sheet and
 * turns collapse into dismissal, and it sets click listeners on the cards and the close button.
 * The binding exists only between onCreateView and onDestroyView, and the listener setup reads it
 * inside that window.
 */
package app.prefs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.syvonix.winyourday.R;

import app.binding.SummaryCardsBinding;
import app.clicklisteners.SwitchClickListener;
import app.util.ViewFinder;

import kotlin.jvm.internal.Intrinsics;

public final class MoreAppsBottomSheet extends BaseBottomSheetFragment {
    public static final int SENTINEL = 0;
    /**
     * Holds the root, the three click-area cards and the close button, and is non-null only while
     * the view exists.
     */
    public SummaryCardsBinding binding;



    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // A non-null bundle means the fragment is being recreated from saved state, so the sheet
        // dismisses itself instead of reappearing. The view is still inflated and returned.
        if (bundle != null) dismiss();
        View inflate = layoutInflater.inflate(R.layout.more_apps_bottom_sheet, viewGroup, false);
        // missingId always names the view currently being looked up, so a null lookup is reported
        // by name. For example, if appClickArea2 is absent, the message ends with that view's
        // resource name.
        int missingId = R.id.appClickArea0;
        MaterialCardView materialCardView = (MaterialCardView) ViewFinder.findChildViewById(R.id.appClickArea0, inflate);
        if (materialCardView != null) {
            missingId = R.id.appClickArea1;
            MaterialCardView materialCardView2 = (MaterialCardView) ViewFinder.findChildViewById(R.id.appClickArea1, inflate);
            if (materialCardView2 != null) {
                missingId = R.id.appClickArea2;
                MaterialCardView materialCardView3 = (MaterialCardView) ViewFinder.findChildViewById(R.id.appClickArea2, inflate);
                if (materialCardView3 != null) {
                    missingId = R.id.divider;
                    // The divider, both images, the titles and the title background are only
                    // checked for presence and are not kept in the binding.
                    if (ViewFinder.findChildViewById(R.id.divider, inflate) != null) {
                        missingId = R.id.imageViewGetOtherApp;
                        if (((ShapeableImageView) ViewFinder.findChildViewById(R.id.imageViewGetOtherApp, inflate)) != null) {
                            missingId = R.id.imageViewGetOtherApp2;
                            if (((ShapeableImageView) ViewFinder.findChildViewById(R.id.imageViewGetOtherApp2, inflate)) != null) {
                                missingId = R.id.infoTitle;
                                if (((TextView) ViewFinder.findChildViewById(R.id.infoTitle, inflate)) != null) {
                                    missingId = R.id.sheetClose;
                                    ImageButton imageButton = (ImageButton) ViewFinder.findChildViewById(R.id.sheetClose, inflate);
                                    if (imageButton != null) {
                                        missingId = R.id.titleApp1;
                                        if (((MaterialTextView) ViewFinder.findChildViewById(R.id.titleApp1, inflate)) != null) {
                                            missingId = R.id.titleApp2;
                                            if (((MaterialTextView) ViewFinder.findChildViewById(R.id.titleApp2, inflate)) != null) {
                                                missingId = R.id.titleBackground;
                                                if (((ConstraintLayout) ViewFinder.findChildViewById(R.id.titleBackground, inflate)) != null) {
                                                    // The layout's root must be a NestedScrollView, or
                                                    // this cast throws ClassCastException.
                                                    NestedScrollView nestedScrollView = (NestedScrollView) inflate;
                                                    this.binding = new SummaryCardsBinding(nestedScrollView, materialCardView, materialCardView2, materialCardView3, imageButton);
                                                    Intrinsics.checkNotNullExpressionValue(nestedScrollView, "binding.root");
                                                    return nestedScrollView;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the required lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }


    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        ViewTreeObserver viewTreeObserver;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);

        // Expands the sheet once laid out and dismisses it when it collapses
        final ViewTreeObserver.OnGlobalLayoutListener[] onGlobalLayout = new ViewTreeObserver.OnGlobalLayoutListener[1];
        onGlobalLayout[0] = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                ViewTreeObserver.OnGlobalLayoutListener listener = onGlobalLayout[0];
                // Removing the listener first makes the setup run on the first layout pass only,
                // not on every relayout.
                viewTreeObserver.removeOnGlobalLayoutListener(listener);
                MoreAppsBottomSheet fragment = MoreAppsBottomSheet.this;
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) fragment.getDialog();
                // getDialog returns null when this fragment has no dialog, and in that case the
                // expand and dismiss setup is skipped.
                if (bottomSheetDialog == null) {
                    return;
                }
                BottomSheetBehavior<FrameLayout> behavior = bottomSheetDialog.getBehavior();
                Intrinsics.checkNotNullExpressionValue(behavior, "dialog.behavior");
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // With a peek height of 0 the collapsed state shows nothing, so dragging the sheet
                // down to it counts as closing it through the callback below.
                behavior.setPeekHeight(0);
                final MoreAppsBottomSheet fragment2 = fragment;
                // setBottomSheetCallback replaces any callback set earlier on this behavior.
                behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

                    @Override
                    public final void onSlide(View bottomSheet, float slideOffset) {
                        Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");
                    }


                    @Override
                    public final void onStateChanged(View bottomSheet, int newState) {
                        Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");
                        // Only the collapsed state dismisses the sheet. Hidden, dragging and
                        // settling states are ignored.
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            fragment2.dismiss();
                        }
                    }
                });
            }
        };

        viewTreeObserver = view.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayout[0]);

        SummaryCardsBinding binding = this.binding;
        // onCreateView returns only after creating the binding, so this check holds while the view
        // exists.
        Intrinsics.checkNotNull(binding);
        OfferBottomSheet offerBottomSheet = new OfferBottomSheet(this, 0);
        // An OfferBottomSheet built with this fragment and action 0 serves as the first card's
        // click listener, and the month card below gets one with action 1.
        binding.todayCard.setOnClickListener(offerBottomSheet);

        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        MoreAppsClickListener moreAppsClickListener = new MoreAppsClickListener(this, 0);
        binding.weekCard.setOnClickListener(moreAppsClickListener);

        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        SwitchClickListener switchClickListener = new SwitchClickListener(8, this);
        binding.weekCard.setOnClickListener(switchClickListener);

        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        offerBottomSheet = new OfferBottomSheet(this, 1);
        binding.monthCard.setOnClickListener(offerBottomSheet);

        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        moreAppsClickListener = new MoreAppsClickListener(this, 1);
        // MoreAppsClickListener with action 1 takes its dismiss branch, so the close button closes
        // the sheet.
        binding.closeButton.setOnClickListener(moreAppsClickListener);
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding drops references to the destroyed views, and a later onCreateView
        // builds a new one.
        this.binding = null;
    }
}
