/*
 * Shows a home screen of cards, gives each card a click listener and fills four text views with
 * emoji. When the host activity's intent carries a true NAVIGATE_ADD_NEW_EMOTION_EXTRA and
 * navigation is at nav_home, it clears that flag and either navigates to add a reaction or shows a
 * premium dialog if the database reports no entry can be added today. On each resume, unless
 * DateFormatter.refreshTodayDate returns true, it may show an offer dialog to a non-premium user
 * during an active sale. A reminder menu item opens a notification bottom sheet.
 */
package com.syvonix.winyourday.ui.notificationactivity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.syvonix.winyourday.R
import com.syvonix.winyourday.ui.mood.AddTodayMoodBottomSheet
import com.syvonix.winyourday.ui.rateapp.RateAppViewModel
import com.syvonix.winyourday.ui.settings.NotificationBottomSheet
import app.util.DateFormatter
import app.util.Logger
import app.binding.FragmentNotificationHomeBinding
import app.clicks.BatteryExtraInfoClickListener
import app.clicks.ClickListenerTag
import app.data.TaskDatabase
import app.notification2.NotificationBaseFragment
import app.notification2.NotificationClickListener
import app.prefs.AppPreferences
import app.premium.PremiumDialogFragment
import app.util.ViewFinder

/**
 * Handles the home screen of the Emotions/Reactions section.
 */
class NotificationHomeFragment : NotificationBaseFragment(), AddTodayMoodBottomSheet.OnDismissListener {

    /**
     * Passed as the tag for moodBackground's listener, while seeCalendar uses the same listener
     * class with the literal 1.
     */
    companion object {
        const val NONE = 0
    }

    /**
     * Read in onCreateView, where a failure is caught and logged, and in onResume, where nothing
     * catches it, so it must be assigned before the fragment resumes.
     */
    lateinit var dataBaseHandler: TaskDatabase

    /**
     * Set in onCreateView and cleared in onDestroyView, so the !! accesses are valid only while
     * the view exists.
     */
    private var binding: FragmentNotificationHomeBinding? = null
    /**
     * Scoped to the activity, so the instance is shared with the activity's other fragments;
     * reviewShown is reset each time this fragment is created.
     */
    private val viewModel: RateAppViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onPrepareOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)

        viewModel.reviewShown = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val rootView =
            inflater.inflate(R.layout.fragment_notification_home, container, false)

        // Looks up a view of the layout; a missing one aborts with its resource name
        fun findRequiredView(id: Int): View =
            ViewFinder.findChildViewById(id, rootView)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(rootView.resources.getResourceName(id))
                )

        // Initialize views
        val addNewReaction = findRequiredView(R.id.addNewReaction) as MaterialCardView
        findRequiredView(R.id.continueImageView) as ShapeableImageView
        val emojiCalendar = findRequiredView(R.id.emojiCalendar) as MaterialTextView
        val emojiReactionList = findRequiredView(R.id.emojiReactionList) as MaterialTextView
        val emojiTodaysMood = findRequiredView(R.id.emojiTodaysMood) as MaterialTextView
        val emojiTodaysReactions = findRequiredView(R.id.emojiTodaysReactions) as MaterialTextView
        findRequiredView(R.id.emotionName) as MaterialTextView
        findRequiredView(R.id.imageBackground) as LinearLayout
        findRequiredView(R.id.infoText) as MaterialTextView
        val moodBackground = findRequiredView(R.id.moodBackground) as MaterialCardView
        findRequiredView(R.id.moodImageView) as ShapeableImageView
        findRequiredView(R.id.moodInfoText) as MaterialTextView
        findRequiredView(R.id.moodName) as MaterialTextView
        val seeCalendar = findRequiredView(R.id.seeCalendar) as MaterialCardView
        val seeJourney = findRequiredView(R.id.seeJourney) as MaterialCardView
        // The binding is built by hand from the found views; the root cast means the layout's root
        // must be a NestedScrollView or this throws ClassCastException.
        binding = FragmentNotificationHomeBinding(
            rootView as NestedScrollView,
            addNewReaction, emojiCalendar, emojiReactionList, emojiTodaysMood, emojiTodaysReactions,
            moodBackground, seeCalendar, seeJourney
        )

        // Each listener gets this fragment plus an int that separates the cards: NONE (0) for
        // moodBackground and 1 for seeCalendar.
        binding!!.moodBackground.setOnClickListener(NotificationClickListener(this, NONE))
        binding!!.addNewReaction.setOnClickListener(ClickListenerTag(9, this))
        binding!!.seeJourney.setOnClickListener(BatteryExtraInfoClickListener(7, this))
        binding!!.seeCalendar.setOnClickListener(NotificationClickListener(this, 1))


        binding!!.emojiTodaysMood.text = DateFormatter.parseEmoji("\uD83C\uDF1E")

        binding!!.emojiTodaysReactions.text = DateFormatter.parseEmoji("\u2728")

        binding!!.emojiReactionList.text = DateFormatter.parseEmoji("\uD83D\uDCDD")

        binding!!.emojiCalendar.text = DateFormatter.parseEmoji("\uD83D\uDCC5")
        // If the launching intent sets "NAVIGATE_ADD_NEW_EMOTION_EXTRA", navigate to AddReaction

        val activity = requireActivity()
        // Hosts that are not an AppCompatActivity skip the intent check entirely.
        if (activity is AppCompatActivity) {
            val intentFromWidget = activity.intent
            // An absent extra and an extra set to false both skip navigation.
            if (intentFromWidget != null &&
                intentFromWidget.hasExtra("NAVIGATE_ADD_NEW_EMOTION_EXTRA") &&
                intentFromWidget.getBooleanExtra("NAVIGATE_ADD_NEW_EMOTION_EXTRA", false)
            ) {
                // Any failure in the lookup, the cast or the navigation is logged, so the view
                // is still returned.
                try {
                    val navHostFragment =
                        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
                    val navController = navHostFragment.navController

                    // Acting only at nav_home keeps a view recreated on another destination from
                    // navigating.
                    if (navController.currentDestination?.id == R.id.nav_home) {
                        // Clearing the flag first means a later recreation of this view with the
                        // same intent does not navigate again.
                        activity.intent.putExtra("NAVIGATE_ADD_NEW_EMOTION_EXTRA", false) // reset intent value

                        if (dataBaseHandler.canAddJournalEntryToday(requireContext())) {
                            navController.navigate(R.id.actionAddReaction)
                        } else {
                            // Arguments type 2 and isOffer false are read by
                            // PremiumDialogFragment; onResume uses type 1 with isOffer true for
                            // the offer.
                            val dialog = PremiumDialogFragment()
                            val bundle = Bundle()
                            bundle.putInt("type", 2)
                            bundle.putBoolean("isOffer", false)
                            dialog.arguments = bundle
                            dialog.show(childFragmentManager, "TYPE_ALREADY_ADDED_EMOTION_REACTIONS")
                        }
                    }
                } catch (e: Exception) {
                    Logger.logError(e)
                }
            }
        }
        return rootView
    }

    @SuppressLint("BatteryLife")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_reminder -> {
                val edit = NotificationBottomSheet()
                // This cast sits outside any try, so a host that is not an AppCompatActivity
                // throws here when the reminder item is chosen.
                edit.parentActivity = requireActivity() as AppCompatActivity
                edit.notificationsBlocked = false

                edit.show(childFragmentManager, "NotificationBottomSheet")
                return true
            }
        }
        // Items other than the reminder fall through to the default handling.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // A true result skips the offer check for this resume.
        val reset = DateFormatter.refreshTodayDate(requireActivity())

        if (!reset) {
            if (dataBaseHandler.canAddJournalEntryToday(requireContext())) {
                val context = requireContext()
                val isSubscribedToPremium = AppPreferences.isPremium(context)
                val saleStart: Long = AppPreferences.getSaleStartsTime(context)
                val saleEnd: Long = AppPreferences.getSaleEndsTime(context)
                val nowTime = System.currentTimeMillis()

                // Both bounds are strict, so a current time equal to the start or end time counts
                // as outside the sale.
                val saleActive = saleStart < nowTime && saleEnd > nowTime
                // 86400 * 1000 = 86,400,000 ms (24 hours), and the 3-day value of 259,200,000 ms
                // below also fits in Int before being widened by the Long addition.
                val saleEndSoon = System.currentTimeMillis() + (86400 * 1000) > saleEnd // 24 hours

                val saleEndVerySoon =
                    System.currentTimeMillis() + (86400 * 1000 * 3) > saleEnd // 3 Days

                // The shown flags are only read when the checks before them did not decide
                if (!isSubscribedToPremium && saleActive && (
                            (saleEndSoon && !AppPreferences.isSaleLastTimeShown(context)) ||
                                    (saleEndVerySoon && !AppPreferences.isSaleEndsSoonTimeShown(context)) ||
                                    !AppPreferences.checkAndMarkSaleFirstTime(context))
                ) {
                    // Example: with the sale ending in two days, saleEndSoon is false and
                    // saleEndVerySoon is true, so the dialog shows if the ends-soon flag is unset,
                    // without reaching checkAndMarkSaleFirstTime.
                    val dialog = PremiumDialogFragment()
                    val bundle = Bundle()
                    bundle.putInt("type", 1)
                    bundle.putBoolean("isOffer", true)
                    dialog.arguments = bundle
                    dialog.show(childFragmentManager, "TYPE_OFFER")
                }
            }
        }
    }

    /**
     * Re-runs the date refresh when the mood sheet closes; its Boolean result is ignored here.
     */
    override fun onDismissed() {
        DateFormatter.refreshTodayDate(requireActivity())
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding stops the fragment holding destroyed views while it stays on the
        // back stack.
        binding = null
    }

    /**
     * The reminder item is made visible each time the menu is prepared, whatever its state in the
     * menu resource.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // Show the reminder option
        menu.findItem(R.id.action_reminder).isVisible = true
    }

}
