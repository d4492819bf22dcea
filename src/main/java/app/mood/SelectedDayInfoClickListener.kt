/*
 * Opens info or add sheets from SelectedDayTaskBottomSheet. Every branch reads the selected day
 * from the calendar of the AddTodayMood view model. Action 0 shows an AddTodayMoodBottomSheet for
 * that date. Action 1 chooses an info text from the graph view model's loadCount and the stored
 * day summary. Any other value opens an AddNoteBottomSheet whose result goes to
 * SheetCloseCallback.
 */
package app.mood

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.data.DateTasksAndNote
import app.dialog.InfoBottomSheet
import app.dialog.InfoContentType
import com.syvonix.winyourday.ui.mood.SelectedDayTaskBottomSheet
import com.syvonix.winyourday.ui.mood.AddTodayMoodBottomSheet
import com.syvonix.winyourday.ui.tasks.AddNoteBottomSheet

/**
 * OnClickListener for the buttons in SelectedDayTaskBottomSheet
 * Must pass action to define which button was pressed
 *
 */
class SelectedDayInfoClickListener(
    val action: Int,
    val sheet: SelectedDayTaskBottomSheet
) : View.OnClickListener {

    override fun onClick(view: View) {

        when (action) {
            0 -> {
                val addTodayBottomSheet = AddTodayMoodBottomSheet()
                val hostActivity = sheet.requireActivity() as AppCompatActivity
                addTodayBottomSheet.date = sheet.getAddTodayMoodViewModel().calendar.timeInMillis

                addTodayBottomSheet.listener = null
                addTodayBottomSheet.show(sheet.childFragmentManager, "AddTodayMoodBottomSheet")
            }

            1 -> {
                // getDaySummary may return null when the selected day has no stored record.
                val dayTasks: DateTasksAndNote? =
                    sheet.dataBaseHandler.getDaySummary(sheet.getAddTodayMoodViewModel().calendar.timeInMillis)
                val infoBottomSheet: InfoBottomSheet
                val infoContentType: InfoContentType
                // loadCount 0 always shows the day's tasks info. Any other mode chooses between
                // achievements and evening reflection.
                if (sheet.getGraphViewModel().loadCount == 0) {
                    infoBottomSheet = InfoBottomSheet()
                    infoContentType = InfoContentType.INFO_A_DAYS_TASKS_BOTTOM_SHEET
                } else {
                    // Worked cases: a stored summary with hasTasks false gives INFO_ACHIEVEMENTS.
                    // A summary with hasTasks true, or no record (null), gives
                    // INFO_REFLECTION_EVENING.
                    val hasCompletedTasks: Boolean =
                        dayTasks != null && !dayTasks.hasTasks
                    infoBottomSheet = InfoBottomSheet()
                    infoContentType = if (hasCompletedTasks) {
                        InfoContentType.INFO_ACHIEVEMENTS
                    } else {
                        InfoContentType.INFO_REFLECTION_EVENING
                    }
                }
                // The content type is assigned before show, the same order the other info sheets
                // use.
                infoBottomSheet.info = infoContentType
                infoBottomSheet.show(sheet.childFragmentManager, "InfoBottomSheet")
            }

            else -> {
                // This uses the same configuration as action 1 of SelectedDayAddClickListener,
                // except that the callback is SheetCloseCallback. Exceptions are caught and
                // ignored.
                try {
                    val dialog = AddNoteBottomSheet()
                    dialog.configure(
                        sheet.getAddTodayMoodViewModel().calendar.timeInMillis,
                        false,
                        false,
                        SheetCloseCallback(sheet)
                    )
                    dialog.show(sheet.childFragmentManager, "AddTodayNoteBottomSheet")
                } catch (_: Exception) {
                }
            }
        }
    }

}
