/*
 * Contract that TasksBottomSheetBase casts its Hilt component to before injecting an
 * AddNoteBottomSheet.
 */
package app.taskinfo;

import com.syvonix.winyourday.ui.tasks.AddNoteBottomSheet;

public interface TasksFragmentInjector {
    void inject(AddNoteBottomSheet fragment);
}
