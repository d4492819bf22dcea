/*
 * Configures the emotions sheet's dialog once, after its view is first laid out: it expands the
 * sheet, sets the peek height to zero and attaches SheetCallback, so that dragging the sheet down
 * dismisses it.
 */
package app.journey.listeners;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final EmotionsBottomSheet fragment;

    public LayoutListener(View view, EmotionsBottomSheet emotionsBottomSheet) {
        this.view = view;
        this.fragment = emotionsBottomSheet;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first, so this setup runs once and not on every later layout pass.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        EmotionsBottomSheet fragment = this.fragment;
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) fragment.getDialog();
        // getDialog is null when the fragment is not shown as a dialog; the sheet is then left
        // unconfigured.
        if (bottomSheetDialog == null) {
            return;
        }
        BottomSheetBehavior<FrameLayout> behavior = bottomSheetDialog.getBehavior();
        // 3 is STATE_EXPANDED.
        behavior.setState(3);
        // With a zero peek height the collapsed state shows nothing, and SheetCallback turns that
        // state into a dismiss.
        behavior.setPeekHeight(0);
        behavior.setBottomSheetCallback(new SheetCallback(fragment));
    }
}
