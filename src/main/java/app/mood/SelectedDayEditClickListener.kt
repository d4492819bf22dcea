package app.mood

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.data.DayTasksModel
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
                // savedSelection is set from currentSelection before navigating to the task
                // editor.
                sheet.graphViewModel.savedSelection = sheet.graphViewModel.currentSelection
                // The reset comes first so that the selected day assigned next is not overwritten.
                sheet.getDaysTasksViewModel.reset()
                sheet.getDaysTasksViewModel.selectedDayMillis =
                    sheet.addTodayMoodViewModel.selectedDay.timeInMillis
                // Only a displayMode above 0 marks this edit as a reflection.
                if (sheet.graphViewModel.displayMode > 0) {
                    sheet.graphViewModel.editingReflection = true
                    //determine if this day had no tasks
                    val dayTasks: DayTasksModel? =
                        sheet.dataBaseHandler.getDayTasks(sheet.addTodayMoodViewModel.selectedDay.timeInMillis)
                    // This is true only for a stored record whose hasTasks is false. A missing
                    // record leaves showAchievements untouched here.
                    val hasCompletedTasks: Boolean =
                        dayTasks != null && !dayTasks.hasTasks
                    if (hasCompletedTasks) {
                        sheet.getDaysTasksViewModel.showAchievements = true
                    }
                }

                (sheet.requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController.navigate(
                    R.id.actionEditTasks, null, null
                )
            }

            else -> {
                // The evening note sheet reports back through SelectedDayEditNoteListener. Any
                // exception while opening it is swallowed.
                try {
                    val dialog = AddNoteBottomSheet()
                    dialog.configure(
                        contextTimeMillis = sheet.addTodayMoodViewModel.selectedDay.timeInMillis,
                        isEvening = true,
                        updateAppRecord = false,
                        listener = SelectedDayEditNoteListener(sheet)
                    )
                    dialog.show(sheet.childFragmentManager, "AddTodayNoteBottomSheet")
                } catch (_: Exception) {
                }

            }

        }
    }

}
