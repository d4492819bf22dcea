/*
 * Hosts the app's navigation and shared screen state in one activity. onCreate shows a timed
 * splash on Android 12 and later, seeds default rows when the mood table is empty, schedules the
 * review prompt, and wires the toolbar, drawer, bottom bar and FAB to a single NavController
 * before choosing a startup destination. Screens reach back through the public view models,
 * binding, screenClickListener and mindfulnessSoundObject. The activity joins the database's
 * listener list at the end of onCreate and leaves it in onDestroy, where the sound is also
 * released.
 */
package com.syvonix.winyourday

import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.syvonix.winyourday.ui.challenges.AddOrEditChallengeViewModel
import com.syvonix.winyourday.ui.challenges.ChallengeInfoViewModel
import com.syvonix.winyourday.ui.graph.GraphViewModel
import com.syvonix.winyourday.ui.tasks.GetDaysTasksViewModel
import app.binding.ActivityMainBinding
import app.clicklisteners.ActionClickListener
import app.clicklisteners.DestinationChangedListener
import app.clicklisteners.HiltActivityBase
import app.clicklisteners.SwitchClickListener
import app.data.DayEventListener
import app.data.TaskDatabase
import app.prefs.AppPreferences
import app.util.DateFormatter
import app.util.Logger
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class MainActivity : HiltActivityBase(), DayEventListener {

    /**
     * Hilt injects this during super.onCreate, so it must not be read before that call.
     */
    @Inject
    lateinit var dataBaseHandler: TaskDatabase

    /**
     * Created lazily on first access and scoped to this activity, so the instance survives
     * configuration changes and is shared by anything that asks the activity for it.
     */
    val addOrEditChallengeViewModel by viewModels<AddOrEditChallengeViewModel>()

    val challengeInfoViewModel by viewModels<ChallengeInfoViewModel>()

    private val getDaysTasksViewModel by viewModels<GetDaysTasksViewModel>()

    private val graphViewModel by viewModels<GraphViewModel>()

    /**
     * Assigned in onCreate right after super.onCreate; any earlier read throws.
     */
    lateinit var binding: ActivityMainBinding

    /**
     * What the FAB does on the current screen: the screen sets it, ActionClickListener runs it and
     * DestinationChangedListener clears it on every destination change.
     */
    @JvmField
    var screenClickListener: View.OnClickListener? = null

    /** Sound played by a screen; dropped with the activity. */
    @JvmField
    var mindfulnessSoundObject: MediaPlayer? = null

    /**
     * Built in onCreate and read by onSupportNavigateUp to tell top-level destinations from nested
     * ones.
     */
    private lateinit var appBarConfiguration: AppBarConfiguration

    /**
     * Posting to the root view defers reportFullyDrawn until the main thread finishes its current
     * work.
     */
    override fun onExit() {
        binding.root.post {
            reportFullyDrawn()
        }
    }

    /**
     * Finishes with the exit transition only when this is the task root and neither the nav host
     * nor the activity has a back stack entry. If primaryNavigationFragment is null the comparison
     * is false and default back handling runs.
     */
    override fun onBackPressed() {
        if (isTaskRoot &&
            supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.backStackEntryCount == 0 &&
            supportFragmentManager.backStackEntryCount == 0
        ) {
            finishAfterTransition()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {//12
            // Handle the splash screen transition.
            val splash = installSplashScreen()
            // Each call to shouldKeepOnScreen starts a coroutine that clears the flag after 1000
            // ms, so the splash stays until about a second after the first check.
            splash.setKeepOnScreenCondition(object : SplashScreen.KeepOnScreenCondition {
                var keepSplashOnScreen = true

                override fun shouldKeepOnScreen(): Boolean {
                    lifecycleScope.launch {
                        delay(1000L)
                        //to remove the splash
                        keepSplashOnScreen = false
                    }
                    return keepSplashOnScreen
                }
            })
        }

        super.onCreate(savedInstanceState)

        this.binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(this.binding.root)

        setSupportActionBar(this.binding.appBarMain.toolbar)

        //Preparing latest mood
        val db = this.dataBaseHandler.readableDatabase
        // The check runs on the calling thread; only the seeding below moves to the IO dispatcher.
        val cursor = db.rawQuery("select * from todaysMoodSettingsDb", null)
        // A null cursor and an empty table both count as not filled, so either one triggers
        // insertDefaultTasks.
        val moodsFilledUp = cursor != null && cursor.count > 0
        cursor?.close()
        if (!moodsFilledUp) {
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    dataBaseHandler.insertDefaultTasks()
                }
            }
        }


        //resetReviewPopupTimeIfNeeded
        val needed = AppPreferences.getPreferences(this).getLong(
            "PREFERENCES_REVIEW_DIALOG_NEW_TIMER_98",
            0
        ) == 0L
        Logger.log("resetReviewPopupTimeIfNeeded: needed:$needed")
        // A missing key reads as 0, so this runs only once, on the first launch, and never again
        // after a date is stored.
        if (needed) {
            val c = Calendar.getInstance(Locale.US)
            // Sets the first review prompt four days ahead; a launch at noon on day 10 stores noon
            // on day 14 in milliseconds.
            c.add(Calendar.DAY_OF_YEAR, 4)
            Logger.log(
                "resetReviewPopupTimeIfNeeded: %s",
                DateFormatter.formatTime(this, c.timeInMillis)
            )
            AppPreferences.putLong(this, "PREFERENCES_REVIEW_DIALOG_NEW_TIMER_98", c.timeInMillis)
        }

        val navHeader = this.binding.navView.getHeaderView(0)
        if(navHeader != null) {
            val upgradeButton = navHeader.findViewById<View?>(R.id.goPremiumButton)
            // Premium users get no upgrade button; everyone else gets a visible button that opens
            // a SwitchClickListener.
            if (AppPreferences.isPremium(this)) {
                upgradeButton?.visibility = View.GONE
            } else {
                upgradeButton?.visibility = View.VISIBLE
                upgradeButton?.setOnClickListener(SwitchClickListener(0, this))
            }
        }

        val drawerLayout: DrawerLayout = this.binding.drawerLayout
        val navView: NavigationView = this.binding.navView
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        val navController: NavController = navHostFragment.navController
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        val topLevelDestinations = setOf(R.id.nav_home, R.id.nav_settings)

        // With the drawer layout given, nav_home and nav_settings show the drawer icon, and every
        // other destination shows an up arrow.
        appBarConfiguration = AppBarConfiguration(
            topLevelDestinations, drawerLayout
        )

        val navigationView: BottomNavigationView = findViewById(R.id.bottom_navigation_view)

        // The bottom bar and the drawer are bound to the same controller, so either one moves the
        // same back stack.
        NavigationUI.setupWithNavController(navigationView, navController)

        // The saved state is passed so the listener can tell a fresh start from a recreation.
        navController.addOnDestinationChangedListener(
            DestinationChangedListener(this, navigationView, savedInstanceState)
        )

        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)

        NavigationUI.setupWithNavController(navView, navController)

        // Hides this drawer entry even though it stays in the menu resource.
        navView.menu.findItem(R.id.nav_slideshow).isVisible = false

        // The FAB click goes through ActionClickListener, which runs whatever screenClickListener
        // the current screen has set.
        this.binding.appBarMain.fab.setOnClickListener(
            ActionClickListener(
                0,
                navController, this)
        )

        // The emotion extra is checked before the saved state, so a recreated activity carrying it
        // still opens the journey screen; the extra is removed once handled so it opens only once.
        // Otherwise startup navigation runs only on a fresh start, never after a configuration change.
        if (intent?.hasExtra("NAVIGATE_ADD_NEW_EMOTION_EXTRA") == true) {
            navController.navigate(R.id.nav_journey, bundleOf(Pair("NAVIGATE_ADD_NEW_EMOTION_EXTRA", true)))
            intent?.removeExtra("NAVIGATE_ADD_NEW_EMOTION_EXTRA")
        } else if(savedInstanceState == null) {
            // Any exception from these navigate calls is swallowed, so the activity stays on its
            // start destination.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {//12
                    // The flag is saved before navigating, so the intro pager opens at most once,
                    // even if navigate throws.
                    if (!AppPreferences.getPreferences(this).getBoolean("PREFERENCES_FIRST_TIME_INFO", false)) {
                        AppPreferences.putBoolean(this, "PREFERENCES_FIRST_TIME_INFO", true)
                        navController.navigate(R.id.actionHomeFragmentToViewPagerFragment,null,null)
                    }
                } else {//navigate to splash screen
                    // Below Android 12 the splash is a nav destination, shown on each fresh start.
                    navController.navigate(R.id.actionToSplash,null,null)
                }
            } catch (e: Exception) {
                // startup navigation failures are ignored
            }
        }

        // Runs on every onCreate, including recreations after configuration changes and after
        // onNewIntent.
        AppPreferences.setAppUsedLastTime(this, System.currentTimeMillis())

        dataBaseHandler.listeners.add(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player and clears the reference so the activity no longer holds a released
        // player.
        mindfulnessSoundObject?.release()
        mindfulnessSoundObject = null
        // Removing the listener here pairs with the add at the end of onCreate, so the database
        // stops calling a destroyed activity.
        dataBaseHandler.listeners.remove(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The settings menu item opens the reminder destination, and every other item falls
        // through to the default handling.
        if (item.itemId == R.id.action_settings) {
            val navController = findNavController(R.id.nav_host_fragment_content_main)
            navController.navigate(R.id.actionReminder)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onEnter() {
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    /**
     * @param intent the new intent that was started for the activity
     *
     * A reminder intent returns to the home destination, any other intent recreates the activity.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        // popBackStack with inclusive false keeps nav_home and removes everything above it.
        // Recreating for other intents lets onCreate read the new extras, since setIntent ran
        // first.
        if (intent?.hasExtra("INTENT_EXTRA_REMINDER_TYPE") == true) {
            val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
            navHost.navController.popBackStack(R.id.nav_home, false)
        } else {
            recreate()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController
        // At a top-level destination this opens the drawer, and elsewhere it pops the stack; super
        // handles the case where the controller does nothing.
        return NavigationUI.navigateUp(navController, appBarConfiguration)
                || super.onSupportNavigateUp()
    }

    companion object {
        const val NO_FLAG = 0
    }

    /** Splash-screen condition that never keeps the splash on screen. */
    object FalseSupplier : () -> Boolean {
        override fun invoke(): Boolean = false
    }
}
