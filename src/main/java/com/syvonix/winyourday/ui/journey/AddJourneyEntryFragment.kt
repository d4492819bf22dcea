/*
 * Shows a form for creating or editing one emotion journal entry (intensity 1 to 10, reason, free
 * comment, date and time, primary or secondary kind, and lists of associated emotion ids) and
 * writes it to TaskDatabase. Working state lives in the activity-scoped AddJourneyEntryViewModel,
 * so it outlives this fragment's view while other screens change the id lists. onStop copies the
 * picker value and the calendar back into that view model, and onCreateView rebuilds the form from
 * it. saveEntry turns the form into association rows plus one EmotionJourneyItem, then pops the
 * navigation back stack. Both the back press and the toolbar up button lead to showLeaveDialog.
 */
package com.syvonix.winyourday.ui.journey

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment

import app.clicks.DismissClickListener
import app.clicks.SaveDialogClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.syvonix.winyourday.R
import com.syvonix.winyourday.ui.home.GetEmotionsViewModel
import com.syvonix.winyourday.ui.notificationactivity.NotificationActivity
import com.syvonix.winyourday.ui.rateapp.RateAppViewModel
import app.data.AssociatedEmotion
import app.data.EmotionJourneyItem
import app.data.TaskDatabase
import databinding.FragmentAddOrEditJourneyEntryBinding
import app.util.DateFormatter
import app.emotions.ToggleCheckListener
import com.syvonix.winyourday.MainActivity
import app.dialog.InfoBottomSheet
import app.dialog.InfoContentType
import app.journey.listeners.AssociatedEmotionsAdapter
import app.journey.listeners.HiltAddJourneyEntryFragment
import app.journey.listeners.JourneyEmotionClickListener
import app.journey.listeners.JourneyInfoClickListener
import app.journey.listeners.JourneyReactionRemoveListener
import app.journey.listeners.JourneyTimePickerClickListener
import app.view.fadeInLayout
import app.view.hideKeyboard
import app.view.formatTimeOfDay

import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

class AddJourneyEntryFragment : HiltAddJourneyEntryFragment() {
    companion object {
        const val NO_ID = 0
    }

    // Hält das gewählte Datum + Uhrzeit
    var calendar: Calendar = Calendar.getInstance(Locale.US)

    /**
     * Used for deleting and inserting entries and association rows, and for the mood settings
     * handed to both adapters.
     */
    @Inject
    lateinit var dataBaseHandler: TaskDatabase

    /**
     * Activity scope means this instance is shared with any other fragment of the same activity
     * that asks for it. It is also kept when this fragment's view is destroyed and created again.
     */
    val addEntryViewModel: AddJourneyEntryViewModel by activityViewModels()

    val emotionsViewModel: GetEmotionsViewModel by activityViewModels()

    val rateAppViewModel: RateAppViewModel by activityViewModels()

    /**
     * Set in onCreateView and cleared in onDestroyView. Every binding!! in this class throws if it
     * is reached outside that window.
     */
    var binding: FragmentAddOrEditJourneyEntryBinding? = null

    /**
     * Created in onCreateView. updateEmotionViews uses primaryEmotionsAdapter, so that method must
     * not run before the assignment.
     */
    lateinit var primaryEmotionsAdapter: AssociatedEmotionsAdapter
    lateinit var secondaryEmotionsAdapter: AssociatedEmotionsAdapter

    /**
     * Takes the day from selection and the hour and minute from the current calendar, so picking a
     * date keeps the chosen time. Seconds and milliseconds still come from selection. Example:
     * calendar at 14:30 and selection at midnight of some day gives that day at 14:30.
     */
    fun applyDate(selection: Long) {
        val cal = Calendar.getInstance(Locale.US).apply {
            timeInMillis = selection
            // ursprüngliche Uhrzeit beibehalten
            set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY))
            set(Calendar.MINUTE, calendar.get(Calendar.MINUTE))
        }
        calendar = cal

        val humanDate = DateFormatter.formatDate(calendar.timeInMillis)
        binding!!.dateView.text = humanDate
    }

    fun saveEntry(){
        val entry = addEntryViewModel.selectedEntry
        // Editing works as delete then insert: the old row goes first, and a new row with the same
        // entryId is written further down.
        entry?.let {
            // Delete the reaction that needs to be edited.
            dataBaseHandler.deleteJournalEntry(it)
        }

        val selectedEmotion = addEntryViewModel.selectedEmotion

        // Falls back to the current time when no emotion is selected. itemId keeps the edited
        // entry's entryId, so an edit keeps its identity, while a new entry takes a timestamp.
        var id = selectedEmotion?.createdId ?: System.currentTimeMillis()
        var itemId: Long = addEntryViewModel.selectedEntry?.entryId ?: System.currentTimeMillis()

        // Creates the join tables
        val associatedEmotions = arrayListOf<AssociatedEmotion>()
        // Secondary ids always get association rows with the flag false.
        addEntryViewModel.secondaryEmotionIds.forEach {
            associatedEmotions.add(
                AssociatedEmotion(
                    id,
                    it.toLong(),
                    calendar.timeInMillis,
                    false
                )
            )
        }

        // Primary ids become association rows, flagged true, only when the entry itself is not
        // primary. updateEmotionViews hides that section in the primary case.
        if (!addEntryViewModel.isPrimary) {
            addEntryViewModel.primaryEmotionIds.forEach {
                associatedEmotions.add(
                    AssociatedEmotion(
                        id,
                        it.toLong(),
                        calendar.timeInMillis,
                        true
                    )
                )
            }
        }

        // The rows are inserted one by one, before the journal entry itself.
        associatedEmotions.forEach {
            dataBaseHandler.insertAssociation(it)
        }

        // Creates the emotion reaction
        val positionValue = binding!!.hardPicker.value
        val isPrimary = addEntryViewModel.isPrimary
        val reason = binding!!.emotionReactionEdit.text.toString()
        val date = calendar.timeInMillis
        val freeText = binding!!.freeCommentTextEdit.text.toString()
        // A new entry gets group 0, and an edited entry keeps its group.
        val itemGroup = addEntryViewModel.selectedEntry?.itemGroup ?: 0
        val primaryEmotionIds: ArrayList<Long> = addEntryViewModel.primaryEmotionIds
        val secondaryEmotionIds: ArrayList<Long> = addEntryViewModel.secondaryEmotionIds

        // Arguments in constructor order: emotion, entryId, strength, isPrimary, reason, date,
        // free text, emotionLasted (not used here), itemGroup and the two id lists.
        val journalItem = EmotionJourneyItem(
            id,
            itemId,
            positionValue,
            isPrimary,
            reason,
            date,
            freeText,
            0L,
            itemGroup,
            primaryEmotionIds,
            secondaryEmotionIds
        )
        dataBaseHandler.insertJournalEntry(journalItem)

        // Go back to the nav graph root if it is on the back stack, otherwise to home or journey.
        val navHost = requireActivity().supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        // getBackStackEntry throws when nav_graph is not on the back stack, and the catch then
        // chooses the fallback. NotificationActivity goes to nav_home and every other activity
        // goes to nav_journey.
        var destination: Int
        try {
            navHost.navController.getBackStackEntry(R.id.nav_graph)
            destination = R.id.nav_graph
        } catch (_: Throwable) {
            destination =
                if (requireActivity() is NotificationActivity) R.id.nav_home
                else R.id.nav_journey
        }
        // Passing false as the inclusive flag pops everything above the destination and leaves the
        // destination itself on screen.
        navHost.navController.popBackStack(destination, false)

        // Ask for Rating if a positive emotion has been saved.
        if (addEntryViewModel.selectedEmotion?.category == "positive") {
            rateAppViewModel.reviewShown = true
        }

        // The keyboard is hidden only when both the view and the activity are still present.
        view?.let {
            activity?.let { activity ->
                hideKeyboard(activity, it)
            }
        }

        Toast.makeText(
            requireActivity(),
            R.string.emotion_reaction_added_info, Toast.LENGTH_LONG
        )
            .show()
    }

    /**
     * Changes only the time fields of the existing calendar, so the date chosen through applyDate
     * is kept. The label is formatted from the same hour and minute.
     */
    fun updateTimeDisplay(hour: Int, minute: Int) {
        calendar.apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
        }
        val formatted: String = formatTimeOfDay(requireActivity(), hour, minute)
        binding!!.timeView.text = formatted
    }

    /**
     * Primary entries hide the whole associated-emotions section. Otherwise an empty primary list
     * shows the add button, and a non-empty one shows the filtered list and the edit button.
     * Example: isPrimary false with ids [3, 7] shows only those two emotions. The click listeners
     * are set again on each call.
     */
    fun updateEmotionViews() {
        if (addEntryViewModel.isPrimary) {
            binding!!.addAssociatedEmotionsLayout.visibility = View.GONE
            binding!!.addAssociatedEmotionsButton.visibility = View.GONE
            binding!!.primaryEmotionsList.visibility = View.GONE
        } else {
            // The user can set associated primary emotions.
            var primaryList: ArrayList<Long> = addEntryViewModel.primaryEmotionIds
            if (primaryList.isEmpty()) {
                binding!!.addAssociatedEmotionsLayout.visibility = View.VISIBLE
                binding!!.addAssociatedEmotionsButton.visibility = View.VISIBLE
                binding!!.editAssociatedEmotionsButton.visibility = View.GONE

                binding!!.addAssociatedEmotionsButton.setOnClickListener(JourneyTimePickerClickListener(this@AddJourneyEntryFragment, 2))
            } else {
                binding!!.primaryEmotionsList.visibility = View.VISIBLE
                val relatedEmotions = emotionsViewModel.filterEmotionsByIds(primaryList)
                primaryEmotionsAdapter.setItems(relatedEmotions)
                binding!!.primaryEmotionsList.scheduleLayoutAnimation()

                binding!!.addAssociatedEmotionsLayout.visibility = View.VISIBLE
                binding!!.addAssociatedEmotionsButton.visibility = View.GONE
                binding!!.editAssociatedEmotionsButton.visibility = View.VISIBLE

                binding!!.editAssociatedEmotionsButton.setOnClickListener(
                    JourneyEmotionClickListener(
                        this@AddJourneyEntryFragment, 3
                    )
                )
            }
        }
    }

    /**
     * Inflates the layout for this fragment.
     * Initializes the UI, sets up view models, and applies a fade-in animation if needed.
     * @param inflater The layout inflater used to inflate the view.
     * @param container The parent view that the fragment's UI will be attached to.
     * @param savedInstanceState A saved instance state object, if available.
     * @return The root view of the fragment's layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false, because the framework attaches the returned view
        // itself.
        binding = FragmentAddOrEditJourneyEntryBinding.bind(
            inflater.inflate(
                R.layout.fragment_add_or_edit_journey_entry,
                container,
                false
            )
        )
        val view = binding!!.rootView


        // Intensitätwähler
        binding!!.hardPicker.minValue = 1
        binding!!.hardPicker.maxValue = 10
        val intensity = addEntryViewModel.intensity
        // When an entry is being edited, its stored strength replaces this value below.
        binding!!.hardPicker.value = intensity

        // Emotion reaction is selected

        val entry = addEntryViewModel.selectedEntry
        // A reaction entry has been selected, and shall be edited.
        if (entry != null) {
            // Restore UI from existing entry
            binding!!.hardPicker.value = entry.emotionStrength
            binding!!.emotionReactionEdit.setText(entry.reason, TextView.BufferType.EDITABLE)
            binding!!.freeCommentTextEdit.setText(entry.freeText, TextView.BufferType.EDITABLE)

            // Every time the view is built, the entry's own kind overwrites any earlier toggle
            // choice held in the view model.
            addEntryViewModel.isPrimary = entry.isPrimary

            val isPrimary = entry.isPrimary
            binding!!.toggleButtonGroup.check(if (isPrimary) R.id.primary else R.id.secondary)

            // Seed date view
            if (addEntryViewModel.entryDate != 0L) {
                calendar.timeInMillis = addEntryViewModel.entryDate
            } else {
                calendar.timeInMillis = entry.date
            }
            // The calendar is passed its own millis, so the date and time stay the same and only
            // the date label is refreshed.
            applyDate(calendar.timeInMillis)
            // Initiale Uhrzeit anzeigen
            val hh = calendar[Calendar.HOUR_OF_DAY]
            val mm = calendar[Calendar.MINUTE]
            updateTimeDisplay(hh, mm)
        } else {
            // A non-zero savedTime is used once and then reset to 0. Otherwise an existing
            // entryDate is kept, and a zero entryDate becomes the current time.
            if (addEntryViewModel.savedTime != 0L) {
                addEntryViewModel.entryDate = addEntryViewModel.savedTime
                addEntryViewModel.savedTime = 0L
            } else if (addEntryViewModel.entryDate == 0L) {
                addEntryViewModel.entryDate = System.currentTimeMillis()
            }
            // The date comes from entryDate, while the hour and minute come from the fragment's
            // calendar field. Example: calendar at 09:15 and entryDate on another day at 18:00
            // gives that day at 09:15.
            applyDate(addEntryViewModel.entryDate)
            // Initiale Uhrzeit anzeigen
            val hh = calendar[Calendar.HOUR_OF_DAY]
            val mm = calendar[Calendar.MINUTE]
            updateTimeDisplay(hh, mm)
        }

        // Adapter & Liste für sekundäre Emotionen
        secondaryEmotionsAdapter = AssociatedEmotionsAdapter(
            dataBaseHandler.getMoodSettings(),
            false
        )
        binding!!.secondaryEmotionsList.adapter = secondaryEmotionsAdapter

        // Adapter & Liste für primäre Emotionen
        primaryEmotionsAdapter = AssociatedEmotionsAdapter(dataBaseHandler.getMoodSettings(), false)
        binding!!.primaryEmotionsList.adapter = primaryEmotionsAdapter

        // Gefilterte Einträge in die RecyclerViews setzen
        emotionsViewModel.emotions.observe(viewLifecycleOwner) {
            secondaryEmotionsAdapter.setItems(emotionsViewModel.filterEmotionsByIds(addEntryViewModel.secondaryEmotionIds))
            primaryEmotionsAdapter.setItems(emotionsViewModel.filterEmotionsByIds(addEntryViewModel.primaryEmotionIds))
        }


        // Umschalter: primär / sekundär
        binding!!.toggleButtonGroup.check(if (addEntryViewModel.isPrimary) R.id.primary else R.id.secondary)
        binding!!.toggleButtonGroup.addOnButtonCheckedListener(
            ToggleCheckListener(
                2, this@AddJourneyEntryFragment
            )
        )
        // Runs only after both adapters have been assigned just above, because it fills
        // primaryEmotionsAdapter.
        updateEmotionViews()

        // With no secondary ids only the add button is visible. Otherwise only the edit button is
        // visible, and each gets its own listener.
        if (addEntryViewModel.secondaryEmotionIds.isEmpty()) {
            // Buttons für "sekundäre Emotionen hinzufügen/bearbeiten"
            binding!!.addAssociatedSecondaryEmotionsButton.visibility = View.VISIBLE
            binding!!.editAssociatedSecondaryEmotionsButton.visibility = View.GONE
            binding!!.addAssociatedSecondaryEmotionsButton.setOnClickListener(
                JourneyEmotionClickListener(
                    this@AddJourneyEntryFragment, 0
                )
            )
        } else {
            binding!!.addAssociatedSecondaryEmotionsButton.visibility = View.GONE
            binding!!.editAssociatedSecondaryEmotionsButton.visibility = View.VISIBLE
            binding!!.editAssociatedSecondaryEmotionsButton.setOnClickListener(
                JourneyInfoClickListener(
                    this@AddJourneyEntryFragment, 0
                )
            )
        }

        // Datumswahl über Tap auf Datum-Feld
        binding!!.dateView.setOnClickListener(JourneyInfoClickListener(this@AddJourneyEntryFragment, 3))

        // Zeitwahl über Tap auf Uhrzeit-Feld
        binding!!.timeView.setOnClickListener(JourneyTimePickerClickListener(this@AddJourneyEntryFragment, 3))
        (requireActivity() as? MainActivity)?.screenClickListener = JourneyTimePickerClickListener(this@AddJourneyEntryFragment, 0)

        // Help dialogs
        binding!!.readTriggerButton.setOnClickListener(JourneyEmotionClickListener(this@AddJourneyEntryFragment, 1))
        binding!!.readAssociatedEmotionsButton.setOnClickListener(JourneyInfoClickListener(this@AddJourneyEntryFragment, 1))
        binding!!.readPrimaryEmotionsButton.setOnClickListener(JourneyTimePickerClickListener(this@AddJourneyEntryFragment, 1))
        binding!!.readSecondaryEmotionsButton.setOnClickListener(JourneyEmotionClickListener(this@AddJourneyEntryFragment, 2))
        binding!!.readCommentButton.setOnClickListener(JourneyInfoClickListener(this@AddJourneyEntryFragment, 2))

        // Add fade in animation
        if (binding!!.animateView.alpha < 1.0) {
            val animateView = binding!!.animateView
            fadeInLayout(animateView)
        }
        return view
    }

    /**
     * Handles menu item selection for this fragment.
     * Depending on the menu item, it either deletes a journal entry, shows information, or performs default behavior.
     * @param item The selected menu item.
     * @return True if the selection was handled, false otherwise.
     */
    @SuppressLint("BatteryLife")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_info -> {
                val infoBottomSheet = InfoBottomSheet()
                infoBottomSheet.info = InfoContentType.INFO_ADD_OR_EDIT_EMOTION_REACTION
                infoBottomSheet.show(childFragmentManager)
                true
            }

            R.id.action_delete -> {
                // Removal happens only through the positive button. The neutral button just closes
                // the dialog.
                MaterialAlertDialogBuilder(requireContext(), R.style.Theme_DailyPositive_Dialog_Alert)
                    .setMessage(R.string.label_remove_reaction)
                    .setNeutralButton(resources.getString(R.string.label_cancel), DismissClickListener(2))
                    .setPositiveButton(
                        resources.getString(R.string.label_remove),
                        JourneyReactionRemoveListener(this@AddJourneyEntryFragment, 0)
                    )
                    .show()
                true
            }

            // The up button gets the same leave dialog as the back press registered in onCreate.
            android.R.id.home -> {
                showLeaveDialog()
                true
            }


            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Delete is offered only when an existing entry is being edited. Info is always shown.
        menu.findItem(R.id.action_delete).isVisible = addEntryViewModel.selectedEntry != null
        menu.findItem(R.id.action_info).isVisible = true
    }

    override fun onStop() {
        super.onStop()
        // onStop comes before onDestroyView, so binding is still set here. The stored intensity
        // and entryDate are what onCreateView restores next time.
        addEntryViewModel.intensity = binding!!.hardPicker.value
        addEntryViewModel.entryDate = calendar.timeInMillis
    }

    /**
     * Three choices: neutral cancels, negative goes to SaveDialogClickListener, and positive
     * leaves through JourneyReactionRemoveListener.
     */
    fun showLeaveDialog(){
        MaterialAlertDialogBuilder(requireContext(), R.style.Theme_DailyPositive_Dialog_Alert)
            .setMessage(resources.getString(R.string.label_leave_without_saving))
            .setNeutralButton(resources.getString(R.string.label_cancel), DismissClickListener(2))
            .setNegativeButton(
                resources.getString(R.string.action_save),
                SaveDialogClickListener(0, this@AddJourneyEntryFragment)
            )
            .setPositiveButton(
                resources.getString(R.string.label_leave),
                JourneyReactionRemoveListener(this@AddJourneyEntryFragment, 1)
            )
            .show()
    }

    /**
     * Called when the fragment is created.
     * Initializes the option menu and registers back press handling.
     * @param savedInstanceState Saved state bundle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this, onPrepareOptionsMenu and onOptionsItemSelected would not be called for
        // this fragment.
        setHasOptionsMenu(true)

        // Registrieren des Backbuttons und aufzeigen des Leaving Dialogs.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showLeaveDialog()
            }
        })
    }

    /**
     * Called when the fragment view is destroyed.
     * Cleans up the view binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity() is MainActivity
        // Dropping the binding lets the old view hierarchy be freed while the fragment instance
        // lives on.
        binding = null
    }

    override fun onResume() {
        super.onResume()
    }

}
