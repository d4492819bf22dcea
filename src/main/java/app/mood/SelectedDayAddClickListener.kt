package app.mood

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.syvonix.winyourday.ui.mood.SelectedDayTaskBottomSheet
import com.syvonix.winyourday.ui.mood.AddTodayMoodBottomSheet
import com.syvonix.winyourday.ui.tasks.AddNoteBottomSheet

/**
 * OnClickListener for the buttons in SelectedDayTaskBottomSheet
 * Must pass action to define which button was pressed
 *
 */
class SelectedDayAddClickListener(
    val action: Int,
    val sheet: SelectedDayTaskBottomSheet
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // The mood sheet gets the selected day's time and has no dismiss listener. It is
                // shown on the child fragment manager.
                val addTodayBottomSheet = AddTodayMoodBottomSheet()
                val hostActivity = sheet.requireActivity() as AppCompatActivity
                addTodayBottomSheet.pendingTimeMillis = sheet.addTodayMoodViewModel.selectedDay.timeInMillis

                addTodayBottomSheet.dismissListener = null
                addTodayBottomSheet.show(sheet.childFragmentManager, "AddTodayMoodBottomSheet")
            }

            1 -> {
                // Any exception from building or showing the note sheet is swallowed. A failed
                // open shows nothing and leaves this sheet as it was.
                try {
                    val dialog = AddNoteBottomSheet()
                    // updateAppRecord is false in both note branches. Action 1 passes isEvening =
                    // false with SelectedDayNoteSaveListener, while other actions pass true with
                    // SelectedDayMoodNoteListener; both branches use the same tag.
                    dialog.configure(
                        contextTimeMillis = sheet.addTodayMoodViewModel.selectedDay.timeInMillis,
                        isEvening = false,
                        updateAppRecord = false,
                        listener = SelectedDayNoteSaveListener(sheet)
                    )
                    dialog.show(sheet.childFragmentManager, "AddTodayNoteBottomSheet")
                } catch (_: Exception) {
                }
            }
            else -> {
                try {
                    val dialog = AddNoteBottomSheet()
                    dialog.configure(
                        contextTimeMillis = sheet.addTodayMoodViewModel.selectedDay.timeInMillis,
                        isEvening = true,
                        updateAppRecord = false,
                        listener = SelectedDayMoodNoteListener(sheet)
                    )
                    dialog.show(sheet.childFragmentManager, "AddTodayNoteBottomSheet")
                } catch (_: Exception) {

                }


            }
        }
    }

}
