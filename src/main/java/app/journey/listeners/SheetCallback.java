/*
 * Dismisses the emotions sheet when its bottom sheet behavior reports state 4, STATE_COLLAPSED;
 * slide offsets are ignored.
 */
package app.journey.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final EmotionsBottomSheet fragment;

    public SheetCallback(EmotionsBottomSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSlide(View bottomSheet, float slideOffset) {
    }

    @Override
    public final void onStateChanged(View bottomSheet, int newState) {
        // Collapsed means the user dragged the sheet down.
        if (newState == 4) {
            fragment.dismiss();
        }
    }
}
