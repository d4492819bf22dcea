/*
 * Shows the list of past days from a cursor that the injected TaskDatabase supplies and
 * JourneyListAdapter renders, and reloads that list when this fragment, registered as a
 * DayEventListener, gets onExit. The fragment registers as a listener in onViewCreated and
 * unregisters in onDestroyView, which also detaches the cursor and drops the binding and adapter.
 * Tapping a day, or resuming with a nonzero end time in GraphViewModel, stores a start time there
 * and opens the day bottom sheet. A search result handled in onActivityResult is rebuilt from
 * ownJourney rows, stored in AddJourneyEntryViewModel and offered in JourneyEntrySheet, whose
 * action opens the edit screen.
 */
package com.syvonix.winyourday.ui.journey

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import app.journey.listeners.HiltJourneyFragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.syvonix.winyourday.R
import com.syvonix.winyourday.databinding.FragmentJourneyBinding
import com.syvonix.winyourday.ui.graph.GraphViewModel
import com.syvonix.winyourday.ui.search.SearchJourneyEntriesActivity

import dagger.hilt.android.AndroidEntryPoint
import app.data.TaskDatabase
import app.data.DayEventListener
import app.data.EmotionJourneyItem
import app.util.DateFormatter
import app.dialog.InfoBottomSheet
import app.dialog.InfoContentType
import javax.inject.Inject
import app.util.Logger
import app.journey.listeners.JourneyEntrySheet
import app.journey.listeners.JourneyListAdapter

@AndroidEntryPoint
class JourneyFragment : HiltJourneyFragment(), DayEventListener {
    @Inject
    lateinit var dataBaseHandler: TaskDatabase

    /**
     * Scoped to the activity, so the edit destination reached from the bottom sheet sees the same
     * selectedEntry and selectedEmotion that onActivityResult sets here.
     */
    private val addEntryViewModel: AddJourneyEntryViewModel by activityViewModels()
    /**
     * Set to false when a day is tapped and to true in onResume.
     */
    private var hasNavigated = false
    /**
     * Activity-scoped, and it carries startMillis and endMillis between this list and the day
     * bottom sheet.
     */
    private val graphViewModel: GraphViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The flag is written back as false in the same arguments bundle, so a later view
        // recreation does not open the emotion picker a second time.
        arguments?.let { bundle ->
            if (bundle.getBoolean("NAVIGATE_ADD_NEW_EMOTION_EXTRA", false)) {
                bundle.putBoolean("NAVIGATE_ADD_NEW_EMOTION_EXTRA", false)
                // Nothing happens if the parent fragment is not a NavHostFragment, and any
                // navigation exception is only logged.
                try {
                    (requireParentFragment() as? NavHostFragment)?.navController?.navigate(
                        R.id.actionSelectEmotion,
                    )
                } catch (e: Exception) {
                    Logger.logError(e)
                }
            }
        }
        // The matching remove is in onDestroyView, so onExit reloads only happen while a view
        // exists.
        dataBaseHandler.listeners.add(this)
    }

    @Suppress("NestedBlockDepth")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Only a result whose result code is 1204 and that carries an Intent is handled, and any
        // other result is ignored.
        if (1204 == resultCode && data != null) {
            // If the extra is missing, the id becomes 0L and the query below looks up entry_id 0.
            val entryId =
                data.getLongExtra("SEARCH_ENTRY_RESULT_EXTRA_ENTRY_ID", 0L)

            val rawQuery = "select * from ownJourney WHERE entry_id=$entryId"
            val cursor = dataBaseHandler.readableDatabase.rawQuery(rawQuery, null)
            var journeyItem: EmotionJourneyItem? = null
            // When no row matches, journeyItem stays null, so the view model gets a null entry and
            // getTaskByCreated is asked for 0L.
            if (cursor != null && cursor.count > 0) {
                // Collects the free-text pieces of a multi-row entry until its last piece arrives.
                var freeTextOld = ""
                while (cursor.moveToNext()) {
                    val emotion =
                        cursor.getLong(cursor.getColumnIndex("emotion"))
                    var reason =
                        cursor.getString(cursor.getColumnIndex("reason"))
                    // Apostrophes are stored escaped as "HEITTO"
                    reason = reason.replace("HEITTO", "\'")
                    var freeText =
                        cursor.getString(cursor.getColumnIndex("free_text"))

                    freeText = freeText.replace("HEITTO", "\'")
                    val emotionStrength =
                        cursor.getInt(cursor.getColumnIndex("emotion_strength"))
                    val isPrimary =
                        cursor.getInt(cursor.getColumnIndex("is_primary"))
                    val emotionLasted =
                        cursor.getLong(cursor.getColumnIndex("length"))
                    val entryId =
                        cursor.getLong(cursor.getColumnIndex("entry_id"))
                    val date =
                        cursor.getLong(cursor.getColumnIndex("date"))
                    val counter =
                        cursor.getInt(cursor.getColumnIndex("itemIndex"))
                    val count =
                        cursor.getInt(cursor.getColumnIndex("count"))

                    val itemGroup =
                        cursor.getInt(cursor.getColumnIndex("itemGroup"))

                    val emotionAssociations =
                        cursor.getString(cursor.getColumnIndex("associationPrimary"))
                    // A value such as "3:7:12" becomes [3, 7, 12], an empty value gives an empty
                    // list, and if any piece fails to parse the whole list becomes empty.
                    val associationsPrimary: List<Long> = try {
                        if (emotionAssociations.isNotEmpty()) {
                            emotionAssociations.trim().split(":").map { it.toLong() }
                        } else {
                            emptyList()
                        }
                    } catch (e: Exception) {
                        emptyList()
                    }
                    val secondaryEmotionAssociations =
                        cursor.getString(cursor.getColumnIndex("associationSecondary"))
                    val associationsSecondary: List<Long> = try {
                        if (secondaryEmotionAssociations.isNotEmpty()) {
                            secondaryEmotionAssociations.trim().split(":").map { it.toLong() }
                        } else {
                            emptyList()
                        }
                    } catch (e: Exception) {
                        emptyList()
                    }

                    // Long free text is stored over several rows and joined here
                    if (counter == 0 && (count <= 1)) {
                        val item = EmotionJourneyItem(
                            emotion,
                            entryId,
                            emotionStrength,
                            isPrimary == 1,
                            reason,
                            date,
                            freeText,
                            emotionLasted,
                            itemGroup,
                            associationsPrimary,
                            associationsSecondary,
                        )
                        journeyItem = item
                    } else {
                        // For count 3, the pieces "A", "B" and "C" at itemIndex 0, 1 and 2 give
                        // counterNow 1, 2 and 3, and the item is built with "ABC" only at 3. The
                        // pieces are joined in the order the cursor returns them.
                        val counterNow = counter + 1
                        freeTextOld = if (counterNow == count) {
                            val item = EmotionJourneyItem(
                                emotion,
                                entryId,
                                emotionStrength,
                                isPrimary==1,
                                reason,
                                date,
                                "$freeTextOld$freeText",
                                emotionLasted,
                                itemGroup,
                                associationsPrimary,
                                associationsSecondary,
                            )
                            // The accumulator is reset to "" after the item is built, so the next
                            // entry's pieces start from empty.
                            journeyItem = item
                            ""
                        } else {
                            "$freeTextOld$freeText"
                        }
                    }
                }
            }
            cursor?.close()

            val emotion =
                dataBaseHandler.getTaskByCreated(journeyItem?.emotion ?: 0L, 0L)
            // reset runs before the new selection is assigned, so nothing left over from an
            // earlier edit mixes with this entry.
            addEntryViewModel.reset()
            addEntryViewModel.selectedEntry = journeyItem
            addEntryViewModel.selectedEmotion = emotion

            val bottomSheet = JourneyEntrySheet().apply {
                cornerRadius = 8f
                // Runs from the sheet and navigates through the activity's main NavHostFragment,
                // and any navigation exception is ignored.
                pendingAction = {
                    try {
                        val nav =
                            requireActivity().supportFragmentManager
                                .findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
                        nav.navController.navigate(
                            R.id.actionEditEmotionFromJourneyList,
                        )
                    } catch (e: Exception) {
                    }
                }
            }

            bottomSheet.show(requireActivity().supportFragmentManager, "JourneyEntryBottomSheet")
        }
    }

    private var adapter: JourneyListAdapter? = null
    private var binding: FragmentJourneyBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_journey, container, false)
        binding = FragmentJourneyBinding.bind(view)


        // The row callback receives a day's start time, writes it to GraphViewModel and then opens
        // the day bottom sheet, which reads it from there.
        adapter = JourneyListAdapter(
            dataBaseHandler,
            dataBaseHandler.moodSettings) { startMillis ->
            hasNavigated = false
            graphViewModel.startMillis = startMillis
            try {
                val nav =
                    requireActivity().supportFragmentManager
                        .findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
                nav.navController.navigate(
                    R.id.actionJourneyToDayTaskBottomSheet,
                )
            } catch (e: Exception) {
            }
        }
        binding?.taskList?.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        // With no item animator, swapping in a new cursor updates the rows without change
        // animations.
        binding?.taskList?.itemAnimator = null
        binding?.taskList?.adapter = adapter
        val tasks = dataBaseHandler.pastDaySummariesCursor
        // The empty label shows only when the cursor exists and has zero rows. A null cursor
        // compares as null == 0, which is false, so the label stays hidden.
        binding?.tasksNotFoundYet?.isVisible = tasks?.count == 0
        adapter?.swapCursor(tasks)
        // binding was assigned a few lines above, so the cast always has a root view to return
        // here.
        return binding?.root as View
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // This screen hides the search item and shows the info item.
        menu.findItem(R.id.action_search).isVisible = false
        menu.findItem(R.id.action_info).isVisible = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, the options-menu callbacks in this fragment would not be invoked.
        setHasOptionsMenu(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the cursor and removing the listener before clearing the references stops
        // onExit from reloading into a view that no longer exists.
        adapter?.swapCursor(null)
        dataBaseHandler.listeners.remove(this)
        adapter = null
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_info -> {
                InfoBottomSheet().apply {
                    // The sheet is shown with the child fragment manager, so it belongs to this
                    // fragment.
                    info = InfoContentType.INFO_DAYS_WITH_TASKS_TAB
                }.show(
                    childFragmentManager,
                )
                return true
            }
            R.id.action_search -> {
                val intent =
                    Intent(requireActivity(), SearchJourneyEntriesActivity::class.java)
                // The search screen's result comes back to onActivityResult.
                startActivityForResult(
                    intent,
                    1204,
                )
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!hasNavigated) {
            hasNavigated = true
        }

        DateFormatter.refreshTodayDate(requireActivity())
        // A nonzero endMillis becomes the new startMillis and is then cleared, so the day sheet
        // opens once for it and not again on the next resume.
        if (graphViewModel.endMillis != 0L) {
            graphViewModel.startMillis = graphViewModel.endMillis
            graphViewModel.endMillis = 0L

            try {
                val nav =
                    requireActivity().supportFragmentManager
                        .findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
                nav.navController.navigate(
                    R.id.actionJourneyToDayTaskBottomSheet,
                )
            } catch (e: Exception) {
            }
        }
    }

    override fun onExit() {
        try {
            // Deferred by 100 ms. If the fragment has no view, requireView throws and the reload
            // is skipped. The list of days is reloaded after every data change.
            requireView().postDelayed({
                // A null adapter means onDestroyView ran during the 100 ms delay, so the reload is
                // skipped.
                if (adapter == null) return@postDelayed
                val days = dataBaseHandler.pastDaySummariesCursor
                // The empty label and the cursor swap follow the same rules as in onCreateView.
                binding?.tasksNotFoundYet?.isVisible = days?.count == 0
                adapter?.swapCursor(days)
            }, 100L)
        } catch (e: Exception) {
        }
    }

    override fun onEnter() {
    }

    companion object {
        const val NONE = 0
    }
}
