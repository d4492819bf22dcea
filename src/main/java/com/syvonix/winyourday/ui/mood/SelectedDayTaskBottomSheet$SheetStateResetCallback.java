/*
 * Bottom-sheet callback that returns the sheet to the expanded state (3) whenever it settles
 * collapsed (4); with the zero peek height set alongside it, this keeps the sheet from resting
 * collapsed.
 */
package com.syvonix.winyourday.ui.mood;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.jvm.internal.Intrinsics;

public final class SelectedDayTaskBottomSheet$SheetStateResetCallback extends BottomSheetBehavior.BottomSheetCallback {
    /**
     * This is the same behavior the callback is registered on, and state changes are written back
     * to it.
     */
    public final BottomSheetBehavior<FrameLayout> behavior;

    public SelectedDayTaskBottomSheet$SheetStateResetCallback(BottomSheetBehavior<FrameLayout> behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");
        // A collapsed sheet is expanded again.
        if (newState == 4) {
            this.behavior.setState(3);
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        // Slide progress is ignored and only the null check runs.
        Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");
    }
}
