package app.clicklisteners

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.view.setFabWord
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.syvonix.winyourday.MainActivity
import com.syvonix.winyourday.R
import com.syvonix.winyourday.ui.rateapp.RateAppDialogFragment

/**
 * Sets MainActivity's shell for each destination: the title, the app bar, the FAB (icon and
 * visibility) and the bottom bar. The FAB action a screen registered belongs to that screen, so
 * [MainActivity.screenClickListener] is cleared on every change; the new screen sets its own.
 * The app bar expands without animation when the activity was restored from [savedInstanceState].
 */
class DestinationChangedListener(
    @JvmField val activity: MainActivity,
    @JvmField val bottomNavigationView: BottomNavigationView,
    @JvmField val savedInstanceState: Bundle?
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        activity.screenClickListener = null
        val appBar = activity.binding.appBarMain
        val id = destination.id

        // Splash and onboarding take the whole screen.
        val fullScreen = id == R.id.nav_splash || id == R.id.nav_slideshow
        appBar.appBar.visibility = if (fullScreen) View.GONE else View.VISIBLE
        appBar.appBar.setExpanded(true, savedInstanceState == null)
        activity.supportActionBar?.title = destination.label

        // The FAB shows where ActionClickListener kind 0 has something to do there.
        val fabIcon = when (id) {
            R.id.nav_home, R.id.nav_my_tasks, R.id.nav_select_emotion,
            R.id.nav_graph -> R.drawable.ic_baseline_add_24
            R.id.nav_add_journey_entry, R.id.nav_time_picker, R.id.nav_add_tasks,
            R.id.nav_add_challenge, R.id.nav_sort_list -> R.drawable.ic_baseline_save_24
            R.id.nav_associated_emotions -> R.drawable.ic_baseline_check_24
            R.id.nav_challenge_info -> R.drawable.ic_baseline_edit_24
            else -> 0
        }
        if (fabIcon != 0) {
            appBar.fab.setImageDrawable(ContextCompat.getDrawable(activity, fabIcon))
            appBar.fab.show()
        } else {
            appBar.fab.hide()
        }
        // The FAB's word (content description and tooltip) follows its icon.
        if (fabIcon != 0) setFabWord(appBar.fab, fabIcon)

        // The bottom bar belongs to the top-level screens it lists.
        bottomNavigationView.visibility = when (id) {
            R.id.nav_home, R.id.nav_journey, R.id.nav_graph, R.id.nav_my_tasks, R.id.nav_challenges -> View.VISIBLE
            else -> View.GONE
        }

        // On each screen change after a saved task choice or journal entry (reviewShown): the rate-the-app prompt when due.
        RateAppDialogFragment.showIfDue(activity)
    }
}
