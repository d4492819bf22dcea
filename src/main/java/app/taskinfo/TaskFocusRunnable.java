/*
 * Deferred task for an AddNoteBottomSheet, run for one of two action codes fixed at construction;
 * it either raises the soft keyboard or builds the sheet's views.
 */
package app.taskinfo;

import android.view.inputmethod.InputMethodManager;

import com.syvonix.winyourday.ui.tasks.AddNoteBottomSheet;

public final class TaskFocusRunnable implements Runnable {
    public final AddNoteBottomSheet sheet;
    public final int action;

    public TaskFocusRunnable(AddNoteBottomSheet addNoteBottomSheet, int i) {
        this.action = i;
        this.sheet = addNoteBottomSheet;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int defaultMode;
        int i = this.action;
        AddNoteBottomSheet addNoteBottomSheet = this.sheet;
        // 0 shows the soft keyboard, anything else sets up the views while still attached.
        switch (i) {
            case 0:
                defaultMode = AddNoteBottomSheet.DEFAULT_MODE;
                Object systemService = addNoteBottomSheet.requireActivity().getSystemService("input_method");
                InputMethodManager inputMethodManager = (InputMethodManager) systemService;
                // The service lookup can return null, in which case nothing is shown.
                if (inputMethodManager == null) {
                    return;
                }
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT, an implicit request rather than a
                // user-initiated one.
                inputMethodManager.showSoftInput(addNoteBottomSheet.getView(), 1);
                return;
            default:
                defaultMode = AddNoteBottomSheet.DEFAULT_MODE;
                try {
                    // Setup is skipped once the sheet is detached, and any exception from
                    // setupViews is swallowed so a late run cannot crash.
                    if (!addNoteBottomSheet.isDetached()) {
                        addNoteBottomSheet.setupViews();
                        return;
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
        }
    }
}
