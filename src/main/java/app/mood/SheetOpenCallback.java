/*
 * Implements the add-note dismiss callback by calling updateContent on a selected-day sheet,
 * refreshing what it shows once the note sheet goes away.
 */
package app.mood;

import com.syvonix.winyourday.ui.mood.SelectedDayTaskBottomSheet;
import com.syvonix.winyourday.ui.tasks.AddNoteBottomSheet;

/**
 * The only state held is the sheet to refresh.
 */
public final class SheetOpenCallback implements AddNoteBottomSheet.DismissCallback
{
    public final SelectedDayTaskBottomSheet sheet;

    public SheetOpenCallback(SelectedDayTaskBottomSheet sheet)
    {
        this.sheet = sheet;
    }

    @Override
    public final void onDismissed()
    {
        sheet.updateContent();
    }
}
