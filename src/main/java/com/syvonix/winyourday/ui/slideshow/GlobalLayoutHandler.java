/*
 * A one-time layout listener that, after the sheet's view is first laid out, opens the sheet's
 * dialog fully and installs SheetSlideCallback. With a peek height of 0, dragging the sheet down
 * to the collapsed state dismisses it.
 */
package com.syvonix.winyourday.ui.slideshow;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

public final class GlobalLayoutHandler implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;

    public final FragmentSlideRecurringBottomSheet sheet;

    public GlobalLayoutHandler(View view, FragmentSlideRecurringBottomSheet sheet) {
        this.view = view;
        this.sheet = sheet;
    }

    @Override
    public void onGlobalLayout() {
        ViewTreeObserver vto = view.getViewTreeObserver();
        // Removed first, so later layout passes neither reset the state nor replace the callback.
        vto.removeOnGlobalLayoutListener(this);

        BottomSheetDialog dialog = (BottomSheetDialog) sheet.getDialog();
        // getDialog returns null when the fragment has no dialog, and then nothing is changed.
        if (dialog == null) {
            return;
        }
        BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
        Intrinsics.checkNotNullExpressionValue(behavior, "dialog.behavior");

        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // With a peek height of 0 the collapsed state shows nothing, so a drag down ends in
        // STATE_COLLAPSED, which the callback turns into dismissal.
        behavior.setPeekHeight(0);

        SheetSlideCallback sheetCallback = new SheetSlideCallback(sheet);
        // setBottomSheetCallback replaces any callback already set on this behavior.
        behavior.setBottomSheetCallback(sheetCallback);
    }
}
