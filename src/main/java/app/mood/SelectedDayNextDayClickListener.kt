package app.mood

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.syvonix.winyourday.R
import com.syvonix.winyourday.ui.mood.SelectedDayTaskBottomSheet
import java.util.Calendar
import java.util.Locale

/**
 * OnClickListener for the buttons in SelectedDayTaskBottomSheet
 * Must pass action to define which button was pressed
 *
 */
class SelectedDayNextDayClickListener(
    val action: Int,
    val sheet: SelectedDayTaskBottomSheet
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (action == 1) {
            // The reset runs before selectedDayMillis is assigned, so the next day set below is
            // the last write.
            sheet.getDaysTasksViewModel().resetCallback()
            //get time for selected day
            val cal = Calendar.getInstance(Locale.US)
            cal.timeInMillis = sheet.getAddTodayMoodViewModel().calendar.timeInMillis
            // The time is truncated to midnight in the device time zone (Locale.US sets only the
            // locale) and then one day is added. For example, 14:30 on 5 March becomes 00:00 on 6
            // March, and 31 December rolls to 1 January.
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
            cal[Calendar.MILLISECOND] = 0
            cal.add(Calendar.DAY_OF_YEAR,1)

            //set next day as selected day
            sheet.getDaysTasksViewModel().selectedDate = cal.timeInMillis

            (sheet.requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController.navigate(
                R.id.actionEditTasks, null, null
            )
        } else {
            // Every action other than 1 just closes the sheet.
            sheet.dismiss()
        }
    }

}
