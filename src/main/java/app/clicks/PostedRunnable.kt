package app.clicks

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.syvonix.winyourday.ui.emotions.EmotionActivity
import com.syvonix.winyourday.ui.journey.AddEmotionReactionActivity
import com.syvonix.winyourday.ui.mood.SelectedDayTaskBottomSheet

/**
 * Work a screen posts to its views or to a Handler; [action] selects what runs on [target].
 */
class PostedRunnable(
    @JvmField val action: Int,
    @JvmField val target: Any
) : Runnable {

    override fun run() {
        when (action) {

            10 -> {
                target as EmotionActivity
                // After the calendar and the list were refilled, the sheet below the calendar
                // measures itself again.
                target.binding.sheetLayout.requestLayout()
            }

            11 -> {
                target as AddEmotionReactionActivity
                // The primary emotions list changed size: lay the form out again.
                target.findViewById<View>(android.R.id.content)?.requestLayout()
            }

            12 -> {
                target as SelectedDayTaskBottomSheet
                // The database changed: show the day again, if the sheet still has its view.
                if (target.view != null) {
                    target.updateContent()
                }
            }

            else -> {
                target as Fragment
                // The splash of the notification flow ends: back to the screen below it.
                popSplash(target)
            }
        }
    }

    companion object {
        /** Leaves a splash fragment once its time is up; a fragment already gone is left alone. */
        @JvmStatic
        fun popSplash(fragment: Fragment) {
            if (!fragment.isAdded) {
                return
            }
            try {
                NavHostFragment.findNavController(fragment).popBackStack()
            } catch (e: Exception) {
            }
        }
    }
}
