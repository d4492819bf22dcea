/*
 * Bridges an add-note sheet's dismissal to the selected-day sheet, whose updateContent is called
 * so its view matches the stored data again.
 */
package app.mood;

import com.syvonix.winyourday.ui.mood.SelectedDayTaskBottomSheet;
import com.syvonix.winyourday.ui.tasks.AddNoteBottomSheet;

/**
 * The same callback shape as the other dismiss callbacks, holding a single sheet.
 */
public final class SheetSaveCallback implements AddNoteBottomSheet.DismissCallback
{
    public final SelectedDayTaskBottomSheet sheet;

    public SheetSaveCallback(SelectedDayTaskBottomSheet sheet)
    {
        this.sheet = sheet;
    }

    @Override
    public final void onDismissed()
    {
        sheet.updateContent();
    }
}
