package app.clicks

import android.content.Intent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.dialog.InfoBottomSheet
import app.dialog.InfoContentType
import app.journey.listeners.EmotionsBottomSheet
import app.mood.MoodCommentsBottomSheet
import app.notification.NotificationHelper
import app.picker.EmojiSheetFragment
import app.premium.PremiumDialogFragment
import app.util.Logger
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.syvonix.winyourday.R
import com.syvonix.winyourday.ui.challenges.ChallengesAdapter
import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionActivity
import com.syvonix.winyourday.ui.notificationactivity.NotificationHomeFragment
import com.syvonix.winyourday.ui.settings.NotificationsFragment
import com.syvonix.winyourday.ui.slideshow.FragmentSlideRecurringBottomSheet

/**
 * Click listener shared by several screens; [action] selects what a click does on [target].
 */
class BatteryExtraInfoClickListener(
    @JvmField val action: Int,
    @JvmField val target: Any?
) : View.OnClickListener {

    /**
     * Each branch casts target to the type its action expects, so a mismatched action and target
     * throw ClassCastException on click. Any action not named below reaches the last branch.
     */
    override fun onClick(view: View?) {
        when (action) {

            0 -> {
                target as ChallengesAdapter
                target.onAddTaskClick.invoke()
            }

            1 -> {
                target as SelectTaskAdapter
                target.onAddTaskClick.invoke()
            }

            5 -> {
                target as EmotionsBottomSheet
                // Creates an own emotion if the licence allows another one (the sheet reloads its
                // list when the database reports the change); otherwise the premium dialog.
                val context = target.requireContext()
                if (target.dataBaseHandler.canAddOwnEmotions(context)) {
                    target.startActivity(Intent(context, AddOrEditEmotionActivity::class.java))
                } else {
                    PremiumDialogFragment.PremiumDialogFactory.newInstance(1, false)
                        .show(target.childFragmentManager, "TYPE_ALREADY_ADDED_EMOTIONS")
                }
            }

            // Kind 6 serves two screens, told apart by the target's type.
            6 -> {
                if (target is PremiumDialogFragment) {
                    target.dismiss()
                } else {
                    target as MoodCommentsBottomSheet
                    val bottomSheet = InfoBottomSheet()
                    bottomSheet.info = InfoContentType.INFO_ADD_TODAY_MOOD_COMMENT_BOTTOM_SHEET
                    bottomSheet.show(target.childFragmentManager, "InfoBottomSheet")
                }
            }

            7 -> {
                target as NotificationHomeFragment
                try {
                    (target.requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment)
                        .navController.navigate(R.id.nav_journey)
                } catch (e: Exception) {
                }
            }

            9 -> {
                target as EmojiSheetFragment
                // The owner (the add/edit emotion activity) picks the image once the user agrees;
                // this sheet closes either way.
                val owner: Any? = target.ownImageHandler
                MaterialAlertDialogBuilder(target.requireActivity(), R.style.Theme_DailyPositive_Dialog_Alert)
                    .setMessage(R.string.own_image_pick_message)
                    .setPositiveButton(android.R.string.ok, DialogClickListener(2, owner))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
                target.dismiss()
            }

            13 -> {
                target as NotificationsFragment
                // Opens the brand's autostart settings; failures are logged.
                try {
                    NotificationHelper.requestAutoStartPermission(target, null)
                } catch (e: Exception) {
                    Logger.logError(e)
                }
            }

            else -> {
                target as FragmentSlideRecurringBottomSheet
                target.dismiss()
            }
        }
    }
}
