package app.clicks

import android.view.View
import app.journey.listeners.EmotionsBottomSheet
import com.syvonix.winyourday.ui.journey.AddEmotionReactionActivity

/**
 * Refresh a screen posts with a short delay; [action] selects what runs on [target].
 */
class DelayedRefreshRunnable(
    @JvmField val action: Int,
    @JvmField val target: Any
) : Runnable {

    override fun run() {
        when (action) {

            10 -> {
                target as EmotionsBottomSheet
                // The database changed (for example an own emotion was added): reload the list,
                // if the sheet still has its view.
                if (target.view != null) {
                    target.adapter.updateItems(target.dataBaseHandler.defaultTasks)
                }
            }

            else -> {
                target as AddEmotionReactionActivity
                // The secondary emotions list changed size: lay the form out again.
                target.findViewById<View>(android.R.id.content)?.requestLayout()
            }
        }
    }
}
