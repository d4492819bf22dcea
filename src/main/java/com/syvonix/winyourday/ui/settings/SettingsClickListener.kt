package com.syvonix.winyourday.ui.settings

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.mood.MoodSettingsBottomSheet
import app.prefs.MoreAppsBottomSheet
import com.syvonix.winyourday.R

/**
 * Click listener for the rows of SettingsFragment. The action selects the row:
 * 0 reminders, 1 leave a review, 2 privacy policy, 3 battery and notification help,
 * 4 mood settings, 5 more apps, 6 terms, 7 sort the emotion list, 8 feedback by e-mail.
 */
class SettingsClickListener(
    val fragment: SettingsFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // With a reminder set the row leads to its notification settings, otherwise to
                // choosing the reminder time.
                val destination = if (fragment.dataBaseHandler.getSpecialAlarmItem() != null) {
                    R.id.nav_notifications
                } else {
                    R.id.nav_time_picker
                }
                NavHostFragment.findNavController(fragment).navigate(destination)
            }

            1 -> openStorePage("market://details?id=" + fragment.requireContext().packageName,
                "https://play.google.com/store/apps/details?id=" + fragment.requireContext().packageName)

            2 -> openPage(PRIVACY_URL)

            3 -> NotificationBottomSheet().show(fragment.childFragmentManager, "NotificationBottomSheet")

            4 -> MoodSettingsBottomSheet().show(fragment.childFragmentManager, "MoodSettingsBottomSheet")

            5 -> MoreAppsBottomSheet().show(fragment.childFragmentManager, "MoreAppsBottomSheet")

            6 -> openPage(TERMS_URL)

            7 -> NavHostFragment.findNavController(fragment).navigate(R.id.nav_sort_list)

            else -> {
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$FEEDBACK_EMAIL"))
                intent.putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.feedback_subject))
                try {
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    // No e-mail app installed; nothing to open.
                }
            }
        }
    }

    private fun openStorePage(storeUri: String, webUrl: String) {
        // The market: scheme needs an installed store app; without one the web page opens.
        try {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storeUri)))
        } catch (e: Exception) {
            openPage(webUrl)
        }
    }

    private fun openPage(url: String) {
        try {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            // No browser installed; nothing to open.
        }
    }

    companion object {
        const val PRIVACY_URL = "https://www.appmaker.example/index.php/privacy-policy/"
        const val TERMS_URL = "https://www.appmaker.example/index.php/terms-and-conditions/"
        const val FEEDBACK_EMAIL = "support@appmaker.example"
    }
}
