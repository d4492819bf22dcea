package app.clicks

import android.content.Intent
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.data.TaskData
import app.premium.PremiumDialogFragment
import app.taskinfo.TodaysTaskInfoBottomSheet
import app.ui.home.TodaysAdapter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.syvonix.winyourday.R
import com.syvonix.winyourday.ui.challenges.ChallengesAdapter
import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionActivity
import com.syvonix.winyourday.ui.journey.AddJourneyEntryFragment
import com.syvonix.winyourday.ui.mood.AddTodayMoodBottomSheet
import com.syvonix.winyourday.ui.notificationactivity.NotificationActivity
import com.syvonix.winyourday.ui.settings.NotificationBottomSheet

/**
 * Click listener shared by several screens; [action] selects what a click does with [target] and [extra].
 */
class MultiActionClickListener(
    @JvmField val action: Int,
    @JvmField val target: Any,
    @JvmField val extra: Any?
) : View.OnClickListener {

    /**
     * Each branch casts target and extra to the types its action expects. A mismatch throws
     * ClassCastException. Any action not named below reaches the last branch.
     */
    override fun onClick(view: View?) {
        when (action) {

            0 -> {
                target as ChallengesAdapter
                extra as TaskData
                target.onChallengeClick.invoke(extra)
            }

            1 -> {
                target as TodaysAdapter
                // extra is the day's reward text, null when none is set; true selects reward mode.
                target.onNoteSaved.invoke(extra as String?, true)
            }

            2 -> {
                target as NavController
                extra as NotificationActivity
                // The FAB of the notification flow, per destination, as ActionClickListener 0
                // does for MainActivity (on statistics, today's mood sheet). Other destinations
                // leave the click unhandled.
                when (target.currentDestination?.id) {
                    R.id.nav_select_emotion -> {
                        if (extra.dataBaseHandler.canAddOwnEmotions(extra)) {
                            extra.startActivity(Intent(extra, AddOrEditEmotionActivity::class.java))
                        } else {
                            PremiumDialogFragment.PremiumDialogFactory.newInstance(1, false)
                                .show(extra.supportFragmentManager, "TYPE_ALREADY_ADDED_EMOTIONS")
                        }
                    }
                    R.id.nav_associated_emotions -> target.navigateUp()
                    R.id.nav_graph -> AddTodayMoodBottomSheet().show(extra.supportFragmentManager, "AddTodayMoodBottomSheet")
                    R.id.nav_add_journey_entry -> {
                        val navHost = extra.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)
                        val screen = navHost?.childFragmentManager?.primaryNavigationFragment
                        if (screen is AddJourneyEntryFragment) {
                            screen.saveEntry()
                        }
                    }
                }
            }

            3 -> {
                target as NotificationBottomSheet
                // extra is the reminder (or null when none is set); the time picker loads it
                // itself, so only the screen is opened.
                target.dismiss()
                try {
                    (target.requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment)
                        .navController.navigate(R.id.nav_time_picker)
                } catch (e: Exception) {
                }
            }

            else -> {
                target as TodaysTaskInfoBottomSheet
                extra as TaskData
                // Removes the task from this day only, after a confirmation. Dismissing the sheet
                // also drops it from the day's selection (onDismiss).
                MaterialAlertDialogBuilder(target.requireContext(), R.style.Theme_DailyPositive_Dialog_Alert)
                    .setMessage(R.string.delete_day_task_message)
                    .setPositiveButton(R.string.delete_day_task_button) { _, _ ->
                        target.getDataBaseHandler().deleteTask(extra.createdId, target.dateMillis)
                        // The day's win follows the tasks left, as the task choice's save does.
                        target.getDataBaseHandler().updateDayHasTasks(target.getDataBaseHandler().hasTasksForDate(target.dateMillis), target.dateMillis)
                        target.dismiss()
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
        }
    }
}
