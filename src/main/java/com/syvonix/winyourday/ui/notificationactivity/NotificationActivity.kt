/*
 * Hosts a navigation-drawer screen whose content area is a navigation graph, with a toolbar, a
 * floating add button and a drawer header offering premium. onCreate builds the view binding by
 * hand, seeds the task database with default tasks when its mood-settings table is empty, and
 * wires the toolbar, drawer and floating button to the NavController. Each later step reaches the
 * NavHostFragment in nav_host_fragment_content_main. onNewIntent handles a request to add an
 * emotion, and back and up presses finish the activity or defer to navigation.
 */
package com.syvonix.winyourday.ui.notificationactivity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textview.MaterialTextView
import com.syvonix.winyourday.R
import com.syvonix.winyourday.ui.journey.AddJourneyEntryViewModel
import notification.BaseActivity
import app.notification2.NotificationNavListener
import app.premium.PremiumDialogFragment
import app.prefs.AppPreferences
import app.clicks.ClickListenerTag
import app.clicks.MultiActionClickListener
import app.binding.AppBarMainBinding
import app.binding.NavDrawerBinding
import app.data.TaskDatabase
import app.binding.EmojiItemBinding
import app.util.Logger
import app.util.ViewFinder

class NotificationActivity : BaseActivity() {

    /** Condition that is never met (used through app.notification2.NotificationFlowKey). */
    object FalseSupplier : () -> Boolean {
        override fun invoke(): Boolean = false
    }

    private lateinit var appBarConfiguration: AppBarConfiguration
    lateinit var binding: NavDrawerBinding

    /**
     * Exposed as a plain field, so the view model is created on the first read of value and is
     * scoped to this activity.
     */
    @JvmField
    val viewModel: Lazy<AddJourneyEntryViewModel> = viewModels()

    lateinit var dataBaseHandler: TaskDatabase

    override fun onBackPressed() {
        // At the task root, finish with a transition once no back stack is left.
        if (isTaskRoot) {
            val fragment: Fragment? = supportFragmentManager.primaryNavigationFragment
            // A missing primary navigation fragment makes this false, so the press goes to super
            // instead of finishing.
            val isBackStackEmpty = fragment != null && fragment.childFragmentManager.backStackEntryCount == 0

            // Both the host's and the child navigation back stacks must be empty. For example, one
            // child entry gives a count of 1, and the press falls through to super.
            if (isBackStackEmpty && supportFragmentManager.backStackEntryCount == 0) {
                finishAfterTransition()
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Builds the activity_notification binding, failing on any missing required view.
        fun missingView(parent: View, id: Int) =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Inflated with no parent and not attached; setContentView attaches the root later.
        val rootView = layoutInflater.inflate(R.layout.activity_notification, null, false)
        val appBarMain = ViewFinder.findChildViewById<View>(R.id.app_bar_main, rootView)
            ?: throw missingView(rootView, R.id.app_bar_main)
        val fab = ViewFinder.findChildViewById(R.id.addFab, appBarMain) as FloatingActionButton?
            ?: throw missingView(appBarMain, R.id.addFab)
        val appBarLayout = ViewFinder.findChildViewById(R.id.appBarLayout, appBarMain) as AppBarLayout?
            ?: throw missingView(appBarMain, R.id.appBarLayout)
        val collapsingToolbar = ViewFinder.findChildViewById(R.id.collapsing_toolbar, appBarMain) as CollapsingToolbarLayout?
            ?: throw missingView(appBarMain, R.id.collapsing_toolbar)
        val collapsingToolbarImageLayout = ViewFinder.findChildViewById(R.id.collapsingToolbarImageLayout, appBarMain) as LinearLayout?
            ?: throw missingView(appBarMain, R.id.collapsingToolbarImageLayout)
        val emotionLayout = ViewFinder.findChildViewById<View>(R.id.emotion_emoji_or_image_layout, appBarMain)
            ?: throw missingView(appBarMain, R.id.emotion_emoji_or_image_layout)
        val emotionBinding = EmojiItemBinding.bind(emotionLayout)
        val emotionName = ViewFinder.findChildViewById(R.id.emotion_name, appBarMain) as MaterialTextView?
            ?: throw missingView(appBarMain, R.id.emotion_name)
        // The result is discarded, but the lookup still throws when the view is missing, so the
        // layout is checked for it.
        ViewFinder.findChildViewById(R.id.launcherImage, appBarMain) as ImageView?
            ?: throw missingView(appBarMain, R.id.launcherImage)
        val launcherImageLayout = ViewFinder.findChildViewById(R.id.launcherImageLayout, appBarMain) as RelativeLayout?
            ?: throw missingView(appBarMain, R.id.launcherImageLayout)
        ViewFinder.findChildViewById(R.id.nav_host_fragment_content_main, appBarMain) as FragmentContainerView?
            ?: throw missingView(appBarMain, R.id.nav_host_fragment_content_main)
        ViewFinder.findChildViewById(R.id.secondary_toolbar_name, appBarMain) as MaterialTextView?
            ?: throw missingView(appBarMain, R.id.secondary_toolbar_name)
        val toolbar = ViewFinder.findChildViewById(R.id.toolbar, appBarMain) as MaterialToolbar?
            ?: throw missingView(appBarMain, R.id.toolbar)
        // A bare cast: it throws ClassCastException unless the app bar root is a
        // CoordinatorLayout.
        appBarMain as CoordinatorLayout
        val header = AppBarMainBinding(
            fab, appBarLayout, collapsingToolbar, collapsingToolbarImageLayout,
            emotionBinding, emotionName, launcherImageLayout, toolbar
        )
        val rootLayout = rootView as DrawerLayout
        val navigationView = ViewFinder.findChildViewById(R.id.nav_view, rootView) as NavigationView?
            ?: throw missingView(rootView, R.id.nav_view)

        // The same DrawerLayout fills both the root slot and the drawer slot of the binding.
        binding = NavDrawerBinding(rootLayout, header, rootLayout, navigationView)
        setContentView(rootLayout)

        // Must run before setupActionBarWithNavController below, which drives this toolbar's title
        // and up icon.
        setSupportActionBar(binding.header.toolbar)

            // True only when the query returns a cursor with at least one row. The cursor is
            // closed right after counting, and a null cursor counts as false.
            val anyEntryPresent = dataBaseHandler
                .readableDatabase
                .rawQuery("select * from todaysMoodSettingsDb", null)?.let {
                    val isDbPresent = it.count > 0
                        it.close()

                    isDbPresent
                }?: false

        // Only an empty table gets the default tasks, so later launches do not insert them twice.
        if(!anyEntryPresent) dataBaseHandler.insertDefaultTasks()

        binding.navView.getHeaderView(0)?.run {
            val goPremiumBtn = this.findViewById<View>(R.id.goPremiumButton)

            // Premium users get the button hidden; everyone else sees it with a click listener
            // attached.
            if(AppPreferences.isPremium(this@NotificationActivity)) {
                goPremiumBtn?.visibility = View.GONE
            }
            else {
                goPremiumBtn?.visibility = View.VISIBLE

                goPremiumBtn?.setOnClickListener(ClickListenerTag(8, this@NotificationActivity))
            }
        }
        val drawerLayout: DrawerLayout = binding.drawerLayout
        val navView: NavigationView = binding.navView

        // The cast throws if that container does not hold a NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        val navController = navHostFragment.navController

            // The item is hidden from the drawer, but its destination stays top-level in the
            // configuration below.
            navView.menu
                .findItem(R.id.nav_slideshow)
                .setVisible(false)

        // At these three destinations the toolbar shows the drawer icon rather than an up arrow.
        appBarConfiguration = AppBarConfiguration(
            setOf(R.id.nav_home, R.id.nav_settings, R.id.nav_slideshow),
            drawerLayout
        )

        navController.addOnDestinationChangedListener(NotificationNavListener(this))

        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)

        binding.header.fab.setOnClickListener(
            MultiActionClickListener(
                2,
                navController, this
            )
        )

        // Stored on every onCreate, including recreation after a configuration change.
        AppPreferences.setAppUsedLastTime(
            this, System.currentTimeMillis()
        )
        // On a fresh launch, show the splash screen first; navigation failures are ignored.
        if (savedInstanceState == null) {
            // Guarded by the null bundle, so recreation does not send the user back to the splash
            // screen.
            try {
                navController.navigate(R.id.actionToSplash)
            } catch (e: Exception) {
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Nothing happens unless the intent carries this extra.
        if (intent?.hasExtra("NAVIGATE_ADD_NEW_EMOTION_EXTRA") == true)
            when {
                // When an entry is still allowed today, the user goes to the add-reaction screen.
                // Otherwise a premium dialog is shown under the tag given.
                dataBaseHandler.canAddJournalEntryToday(this) -> {

                    val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
                    navHostFragment
                        .navController
                        .apply {

                            try {

                                // Pops back to nav_home without removing it, so actionAddReaction
                                // always starts from home.
                                if (this.currentDestination?.id != R.id.nav_home) {

                                    this.popBackStack(R.id.nav_home, false)
                                }

                                navHostFragment
                                    .navController
                                    .navigate(R.id.actionAddReaction)

                            } catch (e: Exception) {
                                // Failures are logged instead of crashing, leaving the user
                                // wherever the pop stopped.
                                Logger.logError(e)
                            }
                        }

                }
                else -> PremiumDialogFragment.PremiumDialogFactory
                            .newInstance(2, false)
                            .show(supportFragmentManager, "TYPE_ALREADY_ADDED_EMOTION_REACTIONS")
            }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        return when (item.itemId) {
            // The settings item opens the reminder destination and returns true to consume the
            // click.
            R.id.action_settings -> {
                ViewFinder.findNavController(this)
                    .navigate(R.id.actionReminder, null)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        // Returning true makes the inflated menu visible.
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        val navController = navHostFragment.navController

        // navigateUp opens the drawer at top-level destinations and goes back elsewhere. super
        // runs only when the NavController cannot handle the up press.
        return ((navController.navigateUp(appBarConfiguration)) || super.onSupportNavigateUp())
    }
}
