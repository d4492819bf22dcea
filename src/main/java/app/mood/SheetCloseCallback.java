/*
 * Dismiss callback for an add-note sheet that asks the held selected-day sheet to rebuild its
 * content, so a note or reward just saved or removed shows up.
 */
package app.mood;

import com.syvonix.winyourday.ui.mood.SelectedDayTaskBottomSheet;
import com.syvonix.winyourday.ui.tasks.AddNoteBottomSheet;

/**
 * Holds only the target sheet and keeps no other state.
 */
public final class SheetCloseCallback implements AddNoteBottomSheet.DismissCallback
{
    public final SelectedDayTaskBottomSheet sheet;

    public SheetCloseCallback(SelectedDayTaskBottomSheet sheet)
    {
        this.sheet = sheet;
    }

    @Override
    public final void onDismissed()
    {
        sheet.updateContent();
    }
}
