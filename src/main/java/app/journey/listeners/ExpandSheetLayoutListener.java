/*
 * Runs once after the sheet's first layout pass to open its bottom sheet fully and make a later
 * collapse close the sheet.
 */
package app.journey.listeners;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.jvm.internal.Intrinsics;

public final class ExpandSheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final JourneyEntrySheet sheet;

    public ExpandSheetLayoutListener(View view, JourneyEntrySheet sheet) {
        this.view = view;
        this.sheet = sheet;
    }

    @Override
    public final void onGlobalLayout() {
        // Removing itself first keeps each later layout pass from forcing the sheet back to
        // expanded.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        BottomSheetDialog dialog = (BottomSheetDialog) sheet.getDialog();

        // When getDialog returns null, the sheet is left unchanged and no callback is installed.
        if (dialog == null) {
            return;
        }

        BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
        Intrinsics.checkNotNullExpressionValue(behavior, "dialog.behavior");
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // With a peek height of 0, a collapsed sheet shows nothing, so the callback set next
        // dismisses it on collapse.
        behavior.setPeekHeight(0);
        behavior.setBottomSheetCallback(new DismissOnCollapseCallback(sheet));
    }
}
