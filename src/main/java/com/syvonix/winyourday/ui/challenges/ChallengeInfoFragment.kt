/*
 * Shows one challenge's details. It builds its view binding by hand from the inflated layout,
 * fills the description and reminder row from ChallengeInfoViewModel and TaskDatabase, and passes
 * each value from the view model's exposedData to a ChallengeInfoUpdater. While its view exists,
 * the fragment is registered as a listener on the database, and binding is non-null only in that
 * window. The options menu offers delete (after a confirm dialog), edit and an info sheet. Edit is
 * also wired to the activity's screen click listener on resume; it seeds
 * AddOrEditChallengeViewModel and navigates to the editor.
 */
package com.syvonix.winyourday.ui.challenges

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import app.binding.FragmentChallengeInfoBinding
import app.binding.MoodCalculatorBinding
import app.clicks.BaseChallengeInfoFragment
import app.clicks.ChallengeDeleteClickListener
import app.clicks.DismissClickListener
import app.data.DayEventListener
import app.data.TaskDatabase
import app.dialog.InfoBottomSheet
import app.dialog.InfoContentType
import app.util.DateFormatter
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.syvonix.winyourday.MainActivity
import com.syvonix.winyourday.R
import com.prolificinteractive.materialcalendarview.MaterialCalendarView

/**
 * Fragment to show the information of a challenge.
 */
class ChallengeInfoFragment : BaseChallengeInfoFragment(), DayEventListener {
    override fun onEnter() {

    }

    override fun onExit() { }
    companion object {
        const val DEFAULT_VALUE = 0
        const val NO_ID = 0
    }

    /**
     * Activity-scoped, so fragments of the same activity share this instance and see the same task
     * and challengeId.
     */
    val challengeInfoViewModel by activityViewModels<ChallengeInfoViewModel>()
    /**
     * Also activity-scoped: editChallenge writes the ids here before navigating, so the editor
     * screen finds them in the shared instance.
     */
    private val addOrEditChallengeViewModel by activityViewModels<AddOrEditChallengeViewModel>()
    /**
     * Must be assigned before onCreateView runs, because that method adds this fragment to its
     * listeners; reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var dataBaseHandler: TaskDatabase

    /**
     * Set only between onCreateView and onDestroyView. A field, as ChallengeInfoUpdater reads it.
     */
    @JvmField
    var binding: FragmentChallengeInfoBinding? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_challenge_info, container, false)
        // Looks up every required child view; the first missing one leaves the block and is reported below.
        var missingId = R.id.animateView
        // The labeled run lets each `?: return@bind` leave only this block and fall through to the
        // throw, while full success returns from onCreateView inside it.
        run bind@{
            val animateView =
                ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.animateView) ?: return@bind
            missingId = R.id.average_mood_layout
            val averageMoodLayoutView =
                ViewBindings.findChildViewById<View>(view, R.id.average_mood_layout) ?: return@bind
            // The included mood layout gets its own binding class, bound on the found child view.
            val averageMoodLayout = MoodCalculatorBinding.bind(averageMoodLayoutView)
            missingId = R.id.average_mood_layout_main
            val averageMoodLayoutMain =
                ViewBindings.findChildViewById<RelativeLayout>(view, R.id.average_mood_layout_main) ?: return@bind
            missingId = R.id.calendarCardLayout
            val calendarCardLayout =
                ViewBindings.findChildViewById<MaterialCardView>(view, R.id.calendarCardLayout) ?: return@bind
            missingId = R.id.calendarView
            val calendarView =
                ViewBindings.findChildViewById<MaterialCalendarView>(view, R.id.calendarView) ?: return@bind
            missingId = R.id.challengeCompletedText
            val challengeCompletedText =
                ViewBindings.findChildViewById<MaterialTextView>(view, R.id.challengeCompletedText) ?: return@bind
            missingId = R.id.challengeDescriptionTitle
            val challengeDescriptionTitle =
                ViewBindings.findChildViewById<MaterialTextView>(view, R.id.challengeDescriptionTitle) ?: return@bind
            missingId = R.id.challengeOwnReward
            val challengeOwnReward =
                ViewBindings.findChildViewById<MaterialTextView>(view, R.id.challengeOwnReward) ?: return@bind
            missingId = R.id.challengeReward
            // challengeReward is only checked for presence; the found view is not passed into the
            // binding.
            ViewBindings.findChildViewById<MaterialTextView>(view, R.id.challengeReward) ?: return@bind
            missingId = R.id.challengeRewardInfo
            val challengeRewardInfo =
                ViewBindings.findChildViewById<MaterialTextView>(view, R.id.challengeRewardInfo) ?: return@bind
            missingId = R.id.challengeRewardLayout
            val challengeRewardLayout =
                ViewBindings.findChildViewById<MaterialCardView>(view, R.id.challengeRewardLayout) ?: return@bind
            missingId = R.id.reminderLayout
            val reminderLayout =
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.reminderLayout) ?: return@bind
            missingId = R.id.repeatingText
            val repeatingText =
                ViewBindings.findChildViewById<MaterialTextView>(view, R.id.repeatingText) ?: return@bind
            missingId = R.id.rewardInfo
            val rewardInfo =
                ViewBindings.findChildViewById<MaterialTextView>(view, R.id.rewardInfo) ?: return@bind
            missingId = R.id.rewardTitle
            val rewardTitle =
                ViewBindings.findChildViewById<MaterialTextView>(view, R.id.rewardTitle) ?: return@bind
            // The root must itself be a NestedScrollView, or this cast throws ClassCastException
            // instead of the missing-view error. The same view fills both the root and scroll view
            // slots below.
            val scrollView = view as NestedScrollView
            missingId = R.id.taskReminderImage
            val taskReminderImage =
                ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.taskReminderImage) ?: return@bind
            binding = FragmentChallengeInfoBinding(
                scrollView, animateView, averageMoodLayout, averageMoodLayoutMain,
                calendarCardLayout, calendarView, challengeCompletedText, challengeDescriptionTitle,
                challengeOwnReward, challengeRewardInfo, challengeRewardLayout, reminderLayout,
                repeatingText, rewardInfo, rewardTitle, scrollView, taskReminderImage
            )
            // Registration happens only after the binding is built, and onDestroyView undoes it,
            // so each created view adds exactly one entry.
            dataBaseHandler.listeners.add(this)
            return binding!!.root
        }
        // For example, if calendarView is absent, missingId is R.id.calendarView and the message
        // carries its full resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is removed before binding is cleared, so database callbacks stop reaching
        // this fragment before its views are released.
        dataBaseHandler.listeners.remove(this)
        binding = null
    }


    @SuppressLint("BatteryLife")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each handled item returns true below; unknown items go to the superclass.
        when (item.itemId) {
            R.id.action_delete -> {
                // Deleting asks for confirmation first. Cancel only dismisses, and the remove
                // button hands this fragment to ChallengeDeleteClickListener.
                val builder = MaterialAlertDialogBuilder(
                    requireContext(),
                    R.style.Theme_DailyPositive_Dialog_Alert
                ).setMessage(R.string.label_remove_challenge)
                    .setNeutralButton(
                        resources.getString(R.string.label_cancel),
                        DismissClickListener(0)
                    ).setPositiveButton(
                        resources.getString(R.string.label_remove),
                        ChallengeDeleteClickListener(this)
                    )
                builder.show()
            }
            R.id.action_edit -> editChallenge()
            R.id.action_info -> {
                // The info type is set before show, and childFragmentManager ties the sheet to
                // this fragment.
                val async = InfoBottomSheet()
                async.info = InfoContentType.INFO_CHALLENGE_INFO
                async.show(childFragmentManager, "InfoBottomSheet")
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /** Opens the editor on this challenge (the menu's edit item and the main FAB). */
    private fun editChallenge() {
        // Any exception here is caught and dropped, so a failed lookup or navigation leaves the
        // current screen as it was.
        try {
            // Resetting first clears values left from an earlier edit. challengeId falls back to
            // 0L when no task is loaded.
            addOrEditChallengeViewModel.reset()
            addOrEditChallengeViewModel.challengeId =
                challengeInfoViewModel.task?.createdId ?: 0L
            addOrEditChallengeViewModel.editingId = this.challengeInfoViewModel.challengeId

            // The host is found by its container ID in the activity's fragment manager; the cast
            // throws, and is caught above, if that fragment is not a NavHostFragment.
            val navHostFragment = requireActivity().supportFragmentManager
                .findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
            navHostFragment.navController.navigate(R.id.actionEditChallenge)
        } catch (e: Exception) { }
    }

    override fun onResume() {
        // This is set again on every resume so the activity's click action edits the challenge now
        // shown. If the host is not a MainActivity, as? yields null and nothing is set.
        super.onResume()
        (activity as? MainActivity)?.screenClickListener = View.OnClickListener { editChallenge() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, the fragment's onPrepareOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // These items come from a menu inflated elsewhere; findItem returns null for a missing ID,
        // which would throw on the property set.
        menu.findItem(R.id.action_delete).isVisible = true
        menu.findItem(R.id.action_info).isVisible = true
        menu.findItem(R.id.action_edit).isVisible = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The description is filled once from the loaded task. When task is null, the title keeps
        // its layout text.
        this.challengeInfoViewModel.task?.let {
            binding!!.challengeDescriptionTitle.setText(it.note)
        }

        // The updater reads the binding field. Observing with viewLifecycleOwner stops delivery
        // after onDestroyView, before binding becomes null.
        val updater = ChallengeInfoUpdater(this)
        this.challengeInfoViewModel.exposedData.observe(viewLifecycleOwner) { updater.invoke(it) }

        this.challengeInfoViewModel.challengeId = this.challengeInfoViewModel.challengeId
        this.challengeInfoViewModel.onExit()

        // The reminder row is shown with the alarm's formatted time only when the database returns
        // an active alarm for this challengeId; otherwise it is hidden.
        val alarmData = dataBaseHandler.getActiveAlarm(this.challengeInfoViewModel.challengeId)
        if(alarmData != null) {
            binding!!.reminderLayout.visibility = View.VISIBLE
            binding!!.repeatingText.text = DateFormatter.formatTime(requireContext(), alarmData.alarmTime)
        }
        else binding!!.reminderLayout.visibility = View.GONE
    }

}
