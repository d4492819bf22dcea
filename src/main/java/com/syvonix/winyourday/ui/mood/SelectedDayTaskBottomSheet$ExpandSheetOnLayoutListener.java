/*
 * One-shot global layout listener that runs after the sheet's view first lays out, forces the
 * BottomSheetDialog fully expanded and installs a callback that expands it again whenever it
 * collapses.
 */
package com.syvonix.winyourday.ui.mood;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

public final class SelectedDayTaskBottomSheet$ExpandSheetOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final SelectedDayTaskBottomSheet sheet;

    public SelectedDayTaskBottomSheet$ExpandSheetOnLayoutListener(View view, SelectedDayTaskBottomSheet sheet) {
        this.view = view;
        this.sheet = sheet;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first makes the listener run only once; otherwise every later layout pass
        // would reset the state and replace the callback again.
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        BottomSheetDialog dialog = (BottomSheetDialog) this.sheet.getDialog();
        // getDialog returns null when the fragment is not currently backed by a dialog, and in
        // that case the listener changes nothing.
        if (dialog == null) {
            return;
        }
        // Open the sheet fully expanded, without a peek state.
        BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
        Intrinsics.checkNotNullExpressionValue(behavior, "dialog.behavior");
        behavior.setState(3);
        behavior.setPeekHeight(0);
        behavior.setBottomSheetCallback(new SelectedDayTaskBottomSheet$SheetStateResetCallback(behavior));
    }
}
