/*
 * Handles clicks for a NotificationHomeFragment, branching on an integer action fixed at
 * construction. Action 0 shows AddTodayMoodBottomSheet with the fragment as its listener, and any
 * other value navigates the activity's main NavHostFragment to the calendar.
 */
package app.notification2

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.syvonix.winyourday.R
import com.syvonix.winyourday.ui.mood.AddTodayMoodBottomSheet
import com.syvonix.winyourday.ui.notificationactivity.NotificationHomeFragment

class NotificationClickListener(
    val fragment: NotificationHomeFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?){
        // Only 0 opens the sheet; every other value, negatives included, takes the calendar
        // branch.
        when (action) {

            0 -> { // open the mood bottom sheet
                val addTodayMoodBottomSheet = AddTodayMoodBottomSheet()
                // the host activity must be an AppCompatActivity
                val activity = fragment.requireActivity() as AppCompatActivity
                addTodayMoodBottomSheet.date = 0L
                addTodayMoodBottomSheet.listener = fragment
                // Using childFragmentManager ties the sheet's lifetime to the fragment rather than
                // the activity.
                addTodayMoodBottomSheet.show(fragment.childFragmentManager, "AddTodayMoodBottomSheet")
            }

            else -> { // see calendar
                // Any exception in this block is caught and ignored, so the click then does
                // nothing. This includes a failed cast when the container does not hold a
                // NavHostFragment.
                try {
                    val navHostFragment = fragment.requireActivity().supportFragmentManager.findFragmentById(
                        R.id.nav_host_fragment_content_main
                    ) as NavHostFragment
                    val navController = navHostFragment.navController
                    // Navigation passes no arguments and no NavOptions.
                    navController.navigate(R.id.actionSeeCalendar,null,null)
                } catch (e: Exception) {
                }
            }
        }
    }
}
