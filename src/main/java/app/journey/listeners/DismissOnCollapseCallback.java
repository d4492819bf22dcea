/*
 * Closes the journey entry sheet as soon as its bottom sheet reaches the collapsed state; since
 * the peek height is set to zero when the sheet expands, a collapsed sheet would show nothing.
 */
package app.journey.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import kotlin.jvm.internal.Intrinsics;

public final class DismissOnCollapseCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final JourneyEntrySheet sheet;

    public DismissOnCollapseCallback(JourneyEntrySheet sheet) {
        super();
        this.sheet = sheet;
    }

    @Override
    public final void onSlide(View bottomSheet, float slideOffset) {
        Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");
    }

    @Override
    public final void onStateChanged(View bottomSheet, int newState) {
        Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");

        // Only the collapsed state triggers dismissal; expanded, dragging, settling and hidden
        // states are ignored.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            sheet.dismiss();
        }
    }
}
