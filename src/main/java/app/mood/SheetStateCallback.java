/*
 * Dismisses the given MoodSettingsBottomSheet when the sheet reaches STATE_COLLAPSED and ignores
 * slide progress. BottomSheetSetupListener installs it after expanding the sheet with a peek
 * height of 0.
 */
package app.mood;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    private final MoodSettingsBottomSheet fragment;

    public SheetStateCallback(MoodSettingsBottomSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        // Peek height is 0, so a collapsed sheet is no longer visible
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            fragment.dismiss();
        }
    }
}
