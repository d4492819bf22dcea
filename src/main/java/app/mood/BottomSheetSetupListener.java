/*
 * Runs once after the sheet's next layout pass: it fully expands the dialog's bottom sheet, sets
 * the peek height to 0 and attaches SheetStateCallback, so a collapse dismisses the fragment. It
 * unregisters itself first, so later layouts don't repeat this, and it does nothing if the
 * fragment has no dialog.
 */
package app.mood;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetSetupListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View view;
    private final MoodSettingsBottomSheet fragment;

    public BottomSheetSetupListener(View view, MoodSettingsBottomSheet fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        BottomSheetDialog sheet = (BottomSheetDialog) fragment.getDialog();
        if (sheet == null) {
            return;
        }

        BottomSheetBehavior<FrameLayout> behavior = sheet.getBehavior();
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setPeekHeight(0);
        behavior.setBottomSheetCallback(new SheetStateCallback(fragment));
    }
}
