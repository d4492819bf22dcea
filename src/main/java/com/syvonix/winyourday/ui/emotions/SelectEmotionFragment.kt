/*
 * Lists emotions to pick from when starting a journal entry, and starts that entry once one is
 * picked from the list or from a search screen. An observer on a shared view model fills the top
 * of the list with its emotions between two label rows. The remaining rows come from a database
 * cursor handed to the adapter. Either way of picking stores the choice on the shared
 * AddJourneyEntryViewModel before navigating, so the entry screen reads it there. The menu opens a
 * reminder sheet or the search activity, and Back clears a saved time before popping the
 * navigation stack.
 */
package com.syvonix.winyourday.ui.emotions

import android.annotation.SuppressLint
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.TaskDatabase
import app.emotions.HiltBaseFragment
import app.emotions.SelectEmotionAdapter
import com.syvonix.winyourday.MainActivity
import com.syvonix.winyourday.R
import com.syvonix.winyourday.ui.journey.AddJourneyEntryViewModel
import com.syvonix.winyourday.ui.search.SearchEmotionsActivity
import com.syvonix.winyourday.ui.settings.NotificationBottomSheet
import com.syvonix.winyourday.ui.tasks.GetDaysTasksViewModel
import databinding.FragmentSelectEmotionBinding

class SelectEmotionFragment : HiltBaseFragment() {
    companion object {
        const val NONE = 0
    }
    /**
     * Must be assigned before a search result arrives or the emotions observer fires, since both
     * read it; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var dataBaseHandler: TaskDatabase
    /**
     * activityViewModels scopes these models to the host activity, so other fragments of that
     * activity see the same instances and the same selected emotion.
     */
    private val selectEmotionViewModel: SelectEmotionViewModel by activityViewModels()
    private var adapter: SelectEmotionAdapter? = null
    /**
     * Nullable because it only exists between onCreateView and onDestroyView.
     */
    private var binding: FragmentSelectEmotionBinding? = null
    private val addJourneyEntryViewModel: AddJourneyEntryViewModel by activityViewModels()
    private val daysTasksViewModel: GetDaysTasksViewModel by activityViewModels()
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        // Only a result coded 1205 that carries an intent is handled; anything else leaves the
        // screen unchanged.
        if (1205 == resultCode && intent != null) {
            // An intent without the extra yields 0, which is then used as the lookup key.
            val taskId =
                intent.getLongExtra("SEARCH_EMOTION_RESULT_EXTRA_EMOTION_ID", 0L)
            addJourneyEntryViewModel.apply {
                reset()
                val task = dataBaseHandler.getTaskByCreated(taskId, 0L)
                selectedEmotion = task

                (requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment)
                    .navController
                    .navigate(
                        resId = R.id.actionAddJourneyEntryEmotion,
                        args = null,
                        navOptions = null
                    )
            }
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping these lets the destroyed view hierarchy be collected while the fragment
        // instance lives on in the back stack.
        adapter = null
        binding = null
    }
    override fun onResume() {
        super.onResume()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_select_emotion, container, false)
            ?: throw NullPointerException("rootView")
        // The inflated root is the list itself
        val list = rootView as RecyclerView
        binding = FragmentSelectEmotionBinding(list, list)


        // Selecting an item starts a new journal entry for that emotion, as a search result does
        // in onActivityResult; any exception while navigating is swallowed, so the screen stays
        // open.
        adapter = SelectEmotionAdapter(requireContext()) { taskAdapterItem ->
            try {
                addJourneyEntryViewModel.reset()
                addJourneyEntryViewModel.selectedEmotion = taskAdapterItem

                val navController = (requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment)
                    .navController
                navController.navigate(R.id.actionAddJourneyEntryEmotion)
            }catch (e: java.lang.Exception) {

            }


        }

        // A vertical LinearLayoutManager lays the rows out as a single scrolling column.
        binding!!.list.layoutManager = LinearLayoutManager(requireContext()).also { it.orientation = RecyclerView.VERTICAL }
        binding!!.list.adapter = adapter

        // Tied to viewLifecycleOwner, so it runs only while the view exists and binding is
        // non-null; it rebuilds the whole list on every emission.
        selectEmotionViewModel.emotions.observe(viewLifecycleOwner) { frequentEmotions->
            adapter?.apply {
                val readableDatabase = dataBaseHandler.readableDatabase
                // Fall back to ordering by name if ordering by order_id fails
                val cursor: Cursor = try {
                    // Selects rows whose task_date is 0 or NULL and whose challengeId is 0.
                    readableDatabase.rawQuery(
                        "select * from tasksDb WHERE ((task_date=0 OR task_date IS NULL) AND challengeId=0) ORDER BY order_id",
                        null
                    )
                } catch (e: Exception) {
                    readableDatabase.rawQuery(
                        "select * from tasksDb WHERE ((task_date=0 OR task_date IS NULL) AND challengeId=0) ORDER BY name",
                        null
                    )
                }
                val items = mutableListOf<SelectEmotionAdapter.SelectEmotionItem>()
                // With two emotions emitted, items becomes four entries: the last-used label, the
                // two emotion rows, then the emotions label; with none, items stays empty and only
                // the cursor rows remain.
                if (frequentEmotions.isEmpty()) {
                    // We don't add header to recent if there is no recent frequent emotions
                } else {
                    items.add(
                        SelectEmotionAdapter.SelectEmotionItem(
                            3,
                            null,
                            context.getString(R.string.label_last_used),
                            false
                        )
                    )
                    frequentEmotions.forEach { taskForm ->
                        items.add(
                            SelectEmotionAdapter.SelectEmotionItem(
                                4,
                                taskForm,
                                null,
                                true
                            )
                        )
                    }
                    items.add(
                        SelectEmotionAdapter.SelectEmotionItem(
                            3,
                            null,
                            context.getString(R.string.label_emotions_header),
                            false
                        )
                    )
                }
                // The list is cleared before refilling so rows from an earlier emission are not
                // repeated.
                this.dataSet.apply {
                    clear()
                    addAll(items)
                }
                // The adapter receives the query's cursor here, after dataSet has been rebuilt.
                swapCursor(cursor)
            }
            // Replays the list's layout animation on the next layout pass after each refresh.
            binding!!.list.scheduleLayoutAnimation()
        }

        return rootView
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this, onPrepareOptionsMenu and onOptionsItemSelected below would not be called
        // for this fragment.
        setHasOptionsMenu(true)
        // The callback is registered with this fragment as its lifecycle owner, so it only
        // intercepts Back while the fragment is started and is removed when the fragment is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    NONE

                    addJourneyEntryViewModel.apply {
                        // Clears savedTime on the shared model so a later entry does not start
                        // from this one's value.
                        savedTime = 0
                    }
                    (requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment)
                        .navController
                        .popBackStack()
                }
            })
    }


    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // findItem returns null when the menu has no such item, which would throw here.
        menu.findItem(R.id.action_search).isVisible = true
    }
    @SuppressLint("BatteryLife")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_reminder -> {
                NotificationBottomSheet()
                    .apply {
                        // The cast throws ClassCastException if the host activity is not
                        // MainActivity.
                        this.parentActivity = this@SelectEmotionFragment.requireActivity() as MainActivity
                        this.notificationsBlocked = false
                    }
                    .show(childFragmentManager, "NotificationBottomSheet")
                return true
            }
            R.id.action_search -> {
                // Request code 1205 is the same number that onActivityResult checks as the result
                // code.
                startActivityForResult(
                    SearchEmotionsActivity.SearchEmotionsActivityLauncher.createIntent(requireActivity()),
                    1205
                )
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }
}
