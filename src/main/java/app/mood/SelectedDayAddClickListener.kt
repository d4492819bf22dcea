/*
 * Opens add sheets from SelectedDayTaskBottomSheet for the day held in the calendar of the
 * AddTodayMood view model. Action 0 shows an AddTodayMoodBottomSheet for that date. Action 1 and
 * every other value show an AddNoteBottomSheet configured with that date and a callback bound to
 * the parent sheet. Every new sheet is shown in the parent's child fragment manager.
 */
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
                val addTodayBottomSheet = AddTodayMoodBottomSheet()
                val hostActivity = sheet.requireActivity() as AppCompatActivity
                // The date is copied as milliseconds before show, so the mood sheet works on the
                // parent's selected day.
                addTodayBottomSheet.date = sheet.getAddTodayMoodViewModel().calendar.timeInMillis

                addTodayBottomSheet.listener = null
                addTodayBottomSheet.show(sheet.childFragmentManager, "AddTodayMoodBottomSheet")
            }

            1 -> {
                // Any exception while building or showing the note sheet is caught and dropped, so
                // the tap then does nothing.
                try {
                    val dialog = AddNoteBottomSheet()
                    // useTodayLabel is false in both note branches. Action 1 passes isReward =
                    // false with SheetSaveCallback, while other actions pass true with
                    // SheetRefreshCallback; both branches use the same tag.
                    dialog.configure(
                        sheet.getAddTodayMoodViewModel().calendar.timeInMillis,
                        false,
                        false,
                        SheetSaveCallback(sheet)
                    )
                    dialog.show(sheet.childFragmentManager, "AddTodayNoteBottomSheet")
                } catch (_: Exception) {
                }
            }
            else -> {
                // This branch covers every action other than 0 and 1, for example 2.
                try {
                    val dialog = AddNoteBottomSheet()
                    dialog.configure(
                        sheet.getAddTodayMoodViewModel().calendar.timeInMillis,
                        true,
                        false,
                        SheetRefreshCallback(sheet)
                    )
                    dialog.show(sheet.childFragmentManager, "AddTodayNoteBottomSheet")
                } catch (_: Exception) {

                }


            }
        }
    }

}
