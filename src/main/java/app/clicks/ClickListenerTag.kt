package app.clicks

import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.prefs.AppPreferences
import app.premium.PremiumDialogFragment
import app.reminder.injection.RecurringDaysModel
import com.syvonix.winyourday.R
import com.syvonix.winyourday.ui.challenges.ChallengesAdapter
import com.syvonix.winyourday.ui.notificationactivity.NotificationActivity
import com.syvonix.winyourday.ui.notificationactivity.NotificationHomeFragment
import com.syvonix.winyourday.ui.premium.GoPremiumActivity
import com.syvonix.winyourday.ui.settings.NotificationsFragment
import com.syvonix.winyourday.ui.slideshow.FragmentSlideRecurringBottomSheet
import com.syvonix.winyourday.ui.tasks.AddNoteBottomSheet
import com.syvonix.winyourday.ui.tasks.TaskSelectionAdapter as DayTasksAdapter
import com.syvonix.winyourday.ui.home.MyTasksAdapter

/**
 * Click listener shared by several screens; [action] selects what a click does on [target].
 */
class ClickListenerTag(
    @JvmField val action: Int,
    @JvmField val target: Any?
) : View.OnClickListener {

    /**
     * Each branch casts target to the type its action expects, so a mismatched action and target
     * throw ClassCastException on click. Any action not named below reaches the last branch.
     */
    override fun onClick(view: View?) {
        when (action) {

            1 -> {
                target as ChallengesAdapter
                target.onAddTaskClick.invoke()
            }

            3 -> {
                target as MyTasksAdapter
                target.onHeaderAction.invoke()
            }

            // Close buttons of InfoBottomSheet (4), EmotionsBottomSheet (5), JourneyEntrySheet (6)
            // and MoodCommentsBottomSheet (7).
            4, 5, 6, 7 -> {
                target as DialogFragment
                target.dismiss()
            }

            8 -> {
                target as NotificationActivity
                target.startActivity(Intent(target, GoPremiumActivity::class.java))
            }

            9 -> {
                target as NotificationHomeFragment
                // Same gate as the NAVIGATE_ADD_NEW_EMOTION_EXTRA path of the fragment: over the
                // daily limit the premium dialog of type 2 is shown instead.
                if (target.dataBaseHandler.canAddJournalEntryToday(target.requireContext())) {
                    try {
                        (target.requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment)
                            .navController.navigate(R.id.actionAddReaction)
                    } catch (e: Exception) {
                    }
                } else {
                    PremiumDialogFragment.PremiumDialogFactory.newInstance(2, false)
                        .show(target.childFragmentManager, "TYPE_ALREADY_ADDED_EMOTION_REACTIONS")
                }
            }

            12 -> {
                target as NotificationsFragment
                // The stored sound is empty for the default tone and "SILENT_SOUND" for silence;
                // the picker gets the matching current choice. The result comes back to the
                // fragment under request code 10034.
                val sound = AppPreferences.getReminderSound(target.requireContext())
                val current: Uri? = when {
                    sound.isEmpty() -> Settings.System.DEFAULT_NOTIFICATION_URI
                    sound == "SILENT_SOUND" -> null
                    else -> Uri.parse(sound)
                }
                val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, target.getString(R.string.label_select_tone))
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true)
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, Settings.System.DEFAULT_NOTIFICATION_URI)
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, current)
                try {
                    target.startActivityForResult(intent, 10034)
                } catch (e: Exception) {
                }
            }

            13 -> {
                target as FragmentSlideRecurringBottomSheet
                // The chosen days are already in the shared view model through data binding;
                // marking it dirty tells the time picker to save them.
                (target.viewModel.value as RecurringDaysModel).dirty = true
                target.dismiss()
            }

            14 -> {
                target as FragmentActivity
                // Skips the rest of the onboarding and goes back to home.
                try {
                    val navController = (target.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController
                    if (!navController.popBackStack(R.id.nav_home, false)) {
                        navController.navigateUp()
                    }
                } catch (e: Exception) {
                }
            }

            15 -> {
                target as DayTasksAdapter
                target.onAddRewardClick.invoke()
            }

            else -> {
                target as AddNoteBottomSheet
                // Deletes the day's note, or its reward in reward mode, then closes the sheet.
                target.getDataBaseHandler().setDayText(target.entryTime, "", target.isReward)
                target.dismiss()
            }
        }
    }
}
