package app.mood

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.data.DateTasksAndNote
import com.syvonix.winyourday.R
import com.syvonix.winyourday.ui.mood.SelectedDayTaskBottomSheet
import com.syvonix.winyourday.ui.tasks.AddNoteBottomSheet

/**
 * OnClickListener for the buttons in SelectedDayTaskBottomSheet
 * Must pass action to define which button was pressed
 *
 */
class SelectedDayEditClickListener(
    val action: Int,
    val sheet: SelectedDayTaskBottomSheet
) : View.OnClickListener {

    override fun onClick(view: View) {

        when (action) {
            // Action 0 only closes the sheet.
            0 -> {
                sheet.dismiss()
            }

            1 -> {
                // savedSelection is set from the checked period before navigating to the task
                // editor.
                sheet.getGraphViewModel().savedSelection = sheet.getGraphViewModel().checkedId
                // The reset comes first so that the selected day assigned next is not overwritten.
                sheet.getDaysTasksViewModel().resetCallback()
                sheet.getDaysTasksViewModel().selectedDate =
                    sheet.getAddTodayMoodViewModel().calendar.timeInMillis
                // Only a loadCount above 0 marks this edit as a reflection.
                if (sheet.getGraphViewModel().loadCount > 0) {
                    sheet.getGraphViewModel().isLoading = true
                    //determine if this day had no tasks
                    val dayTasks: DateTasksAndNote? =
                        sheet.dataBaseHandler.getDaySummary(sheet.getAddTodayMoodViewModel().calendar.timeInMillis)
                    // This is true only for a stored record whose hasTasks is false. A missing
                    // record leaves dataLoaded untouched here.
                    val hasCompletedTasks: Boolean =
                        dayTasks != null && !dayTasks.hasTasks
                    if (hasCompletedTasks) {
                        sheet.getDaysTasksViewModel().dataLoaded = true
                    }
                }

                (sheet.requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController.navigate(
                    R.id.actionEditTasks, null, null
                )
            }

            else -> {
                // The reward sheet reports back through SheetOpenCallback. Any
                // exception while opening it is swallowed.
                try {
                    val dialog = AddNoteBottomSheet()
                    dialog.configure(
                        sheet.getAddTodayMoodViewModel().calendar.timeInMillis,
                        true,
                        false,
                        SheetOpenCallback(sheet)
                    )
                    dialog.show(sheet.childFragmentManager, "AddTodayNoteBottomSheet")
                } catch (_: Exception) {
                }

            }

        }
    }

}
