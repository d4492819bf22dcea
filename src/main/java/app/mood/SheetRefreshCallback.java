/*
 * Refreshes a held SelectedDayTaskBottomSheet whenever the add-note sheet it is given to reports a
 * dismissal.
 */
package app.mood;

import com.syvonix.winyourday.ui.mood.SelectedDayTaskBottomSheet;
import com.syvonix.winyourday.ui.tasks.AddNoteBottomSheet;

public final class SheetRefreshCallback implements AddNoteBottomSheet.DismissCallback
{
    public final SelectedDayTaskBottomSheet sheet;

    public SheetRefreshCallback(SelectedDayTaskBottomSheet sheet)
    {
        this.sheet = sheet;
    }

    @Override
    public final void onDismissed()
    {
        // updateContent runs on every dismissal, whether or not anything was saved.
        sheet.updateContent();
    }
}
