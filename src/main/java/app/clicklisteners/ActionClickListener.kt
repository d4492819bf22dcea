/*
 * Runs one of several click handlers, chosen by the integer action given at construction. Each
 * handler casts the untyped target and extra to the types it expects, so a wrong pairing throws
 * ClassCastException only when the click happens. Action 0 acts on a shared button according to
 * the NavController's current destination: it opens the emotion editor, shows a premium dialog,
 * forwards the click to the activity's screenClickListener, or navigates up. Actions 1 to 5 pass a
 * TaskData to an adapter callback. Action 6 copies a time picker's time into a journey entry
 * fragment, and any other value opens the reminder screen from the slideshow.
 */
package app.clicklisteners

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.timepicker.MaterialTimePicker
import com.syvonix.winyourday.MainActivity
import com.syvonix.winyourday.R
import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionActivity
import com.syvonix.winyourday.ui.journey.AddJourneyEntryFragment
import app.data.TaskData
import app.emotions.EmotionListAdapter
import app.emotions.SelectEmotionAdapter
import com.syvonix.winyourday.ui.home.MyTasksAdapter
import app.ui.home.TodaysAdapter
import app.util.ViewFinder
import app.premium.PremiumDialogFragment
import app.reminder.injection.RecurringDaysModel
import ui.slideshow.ThirdSlideFragment

/**
 * Click listener shared by several screens; [action] selects what a click does with [target] and [extra].
 */
class ActionClickListener(
    @JvmField val action: Int,
    @JvmField val target: Any,
    @JvmField val extra: Any
) : View.OnClickListener {

    /**
     * Each cast with 'as' smart-casts target and extra for the rest of its branch. These casts are
     * the only check that the constructor arguments fit the action.
     */
    override fun onClick(view: View?) {
        when(action) {

            0 -> {
                    target as NavController
                    extra as MainActivity
                    // On the emotion selection screen, a click opens the editor only when
                    // canAddOwnEmotions allows it; otherwise a premium dialog of type 1 is shown.
                    if (target.currentDestination?.id == R.id.nav_select_emotion) {
                        if (extra.dataBaseHandler.canAddOwnEmotions(extra)) {
                            extra.startActivity(Intent(extra, AddOrEditEmotionActivity::class.java))
                        } else {
                            PremiumDialogFragment.PremiumDialogFactory.newInstance(1, false).show(
                                extra.supportFragmentManager,
                                "TYPE_ALREADY_ADDED_EMOTIONS"
                            )
                        }

                    } else {
                        // The journey screen ignores the click. A null current destination also
                        // fails every id check below, so in that case nothing happens either.
                        if (target.currentDestination?.id != R.id.nav_journey) {
                            // These screens handle the click through the listener they registered
                            if (
                                setOf(R.id.nav_home, R.id.nav_add_journey_entry, R.id.nav_time_picker, R.id.nav_graph,
                                    R.id.nav_sort_list,
                                    R.id.nav_my_tasks,
                                    R.id.nav_add_tasks,
                                    R.id.nav_add_challenge,
                                    R.id.nav_challenge_info)
                                    .contains(target.currentDestination?.id)
                            ) {
                                // When screenClickListener is null, the click is dropped without
                                // any effect.
                                val listener = extra.screenClickListener
                                listener?.onClick(view)

                            } else if (target.currentDestination?.id == R.id.nav_associated_emotions) {
                                // Navigation here goes through the controller that ViewFinder
                                // finds for the activity, not through the target controller.
                                ViewFinder.findNavController(extra).navigateUp()
                            }
                        }
                    }
            }


            1 -> {
                    target as EmotionListAdapter
                    extra as TaskData
                    // Actions 1 and 4 both call onItemClick, but on different adapter types.
                    target.onItemClick(extra)
            }


            2 -> {
                    target as SelectEmotionAdapter
                    extra as TaskData
                    target.onEmotionSelected(extra)
            }

            3 -> {
                    target as TodaysAdapter
                    extra as TaskData
                    // Actions 3 and 5 share the TodaysAdapter target and differ only in which
                    // callback receives the task.
                    target.onInfoClick(extra)

            }


            4 -> {
                    target as MyTasksAdapter
                    extra as TaskData
                    target.onItemClick(extra)
            }

            5 -> {
                target as TodaysAdapter
                extra as TaskData
                target.onEmotionClick(extra)
            }

            6 -> {
                target as AddJourneyEntryFragment
                extra as MaterialTimePicker
                // Hour and minute are read at click time, so the fragment gets whatever the picker
                // holds at that moment.
                target.updateTimeDisplay(extra.hour, extra.minute)
            }

            else -> {
                // Every action value outside 0 to 6, negative ones included, ends up here. The two
                // casts sit outside the try, so a wrong target or extra throws to the caller.
                target as ThirdSlideFragment
                extra as FragmentActivity
                // dirty is set before navigating, so it stays true if the cast or navigate then
                // throws. Such an exception ends the click with no message.
                try {
                    (target.viewModel.value as RecurringDaysModel).dirty = true
                    ((extra.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController.navigate(
                        R.id.actionSlideToReminderFragment,
                        null,
                        null
                    ))
                } catch (e: Exception) {
                }
            }
        }
    }
}
