/*
 * A bottom sheet callback that dismisses its sheet as soon as the behavior reports
 * STATE_COLLAPSED. Slide progress is only null-checked and otherwise ignored.
 */
package com.syvonix.winyourday.ui.slideshow;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.jvm.internal.Intrinsics;

public final class SheetSlideCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final FragmentSlideRecurringBottomSheet sheet;

    public SheetSlideCallback(FragmentSlideRecurringBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");

        // GlobalLayoutHandler sets the peek height to 0, so a collapsed sheet cannot be seen and
        // is dismissed here. Every other state, such as dragging or settling, is left unchanged.
        if(newState == BottomSheetBehavior.STATE_COLLAPSED) {
            sheet.dismiss();
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");
    }
}
