/*
 * Lets the user choose the tasks for one day and writes that choice back to the database. On the
 * first load, onViewCreated copies the day's stored tasks and the active alarms into the
 * activity-scoped GetDaysTasksViewModel. The adapter's callbacks then work on that shared list,
 * and each snapshot from taskSnapshotLiveData rebuilds the rows under two headers. onResume hands
 * the activity's main button to saveTasks, which compares the list with the stored rows by
 * createdId. The view model outlives the fragment, so onDestroy resets it unless the activity is
 * only being recreated.
 */
package com.syvonix.winyourday.ui.tasks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListLayoutBinding
import app.clicklisteners.SwitchClickListener
import app.data.TaskData
import app.data.TaskDatabase
import app.premium.PremiumDialogFragment
import app.taskinfo.AddDayTasksFragmentBase
import app.util.ViewFinder
import com.syvonix.winyourday.MainActivity
import com.syvonix.winyourday.R
import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionActivity
import com.syvonix.winyourday.ui.rateapp.RateAppViewModel
import com.syvonix.winyourday.ui.tasks.TaskSelectionAdapter.HeaderOrTask
import java.util.Calendar
import java.util.Locale

/**
 * nav_add_tasks: choose today's tasks from the favourites and all tasks. Without premium at most
 * three can be chosen (TaskRowClickListener shows the premium dialog). The main FAB saves the
 * choice and returns.
 */
class AddDayTasksFragment : AddDayTasksFragmentBase() {
    /**
     * Not assigned in this class. It must be set before onViewCreated, because the first load, the
     * adapter and saveTasks all read it, and reading an unset lateinit throws.
     */
    lateinit var dataBaseHandler: TaskDatabase

    val rateAppViewModel: Lazy<RateAppViewModel> = activityViewModels()

    /**
     * Scoped to the activity, so the chosen tasks and selectedDate outlive this fragment's view
     * and survive a configuration change.
     */
    private val viewModel: GetDaysTasksViewModel by activityViewModels()
    private var binding: ListLayoutBinding? = null
    private var adapter: TaskSelectionAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_my_tasks, container, false)
        // A layout without R.id.emotionList fails here, naming that id's resource, rather than
        // later with a null list.
        val list = ViewFinder.findChildViewById(R.id.emotionList, rootView) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.emotionList)
            )
        binding = ListLayoutBinding(rootView as LinearLayout, list, 1)
        return binding!!.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading only once keeps picks made during this visit when the view is rebuilt. Clearing
        // both lists before filling them keeps a second load from duplicating rows.
        if (viewModel.isFirstLoad) {
            // The day's current choice (challenge rows stay as they are); a day set by the day
            // review sheet stays, otherwise today.
            if (viewModel.selectedDate == 0L) viewModel.selectedDate = today()
            viewModel.tasks.clear()
            // saveTasks filters the stored rows the same way, so challenge rows are never shown as
            // chosen and never deleted on save.
            viewModel.tasks.addAll(dataBaseHandler.getTaskListForDate(viewModel.selectedDate).filter { !it.hasChallenge() })
            viewModel.reminders.clear()
            viewModel.reminders.addAll(dataBaseHandler.getAllActiveAlarms())
            viewModel.isFirstLoad = false
            viewModel.dataLoaded = true
        }
        adapter = TaskSelectionAdapter(
            dataBaseHandler,
            viewModel,
            {
                if (dataBaseHandler.canAddOwnEmotions(requireContext())) {
                    startActivity(AddOrEditEmotionActivity.IntentBuilder.createIntent(requireContext(), 0L))
                } else {
                    PremiumDialogFragment.PremiumDialogFactory.newInstance(1, false)
                        .show(childFragmentManager, "TYPE_ALREADY_ADDED_EMOTIONS")
                }
            },
            {
                val sheet = AddNoteBottomSheet()
                sheet.configure(viewModel.selectedDate, true, true, null)
                sheet.show(childFragmentManager, "AddNoteBottomSheet")
            },
            {
                // a fourth task without premium
                PremiumDialogFragment.PremiumDialogFactory.newInstance(2, false)
                    .show(childFragmentManager, "TYPE_ADD_MORE_TASKS_PER_DAY")
            },
            { task: TaskData -> viewModel.addTask(task) }
        )
        binding!!.list.layoutManager = LinearLayoutManager(requireContext())
        binding!!.list.adapter = adapter
        // Observed with viewLifecycleOwner, so updates stop with the view. Each snapshot rebuilds
        // every row: for example, two favourites and three tasks give seven rows counting the two
        // headers.
        viewModel.taskSnapshotLiveData.observe(viewLifecycleOwner) { snapshot ->
            val adapter = adapter ?: return@observe
            adapter.items.clear()
            adapter.items.add(HeaderOrTask(null, getString(R.string.label_favorites), true))
            adapter.items += snapshot.favorites.map { HeaderOrTask(4, it) }
            adapter.items.add(HeaderOrTask(null, getString(R.string.label_todos), false))
            adapter.items += snapshot.allTasks.map { HeaderOrTask(4, it) }
            adapter.notifyDataSetChanged()
        }
        viewModel.onExit()
    }

    /**
     * Reassigned on each resume, so coming back to this screen points the main button at it again.
     */
    override fun onResume() {
        super.onResume()
        // The main FAB saves the day's tasks, then SwitchClickListener(14) returns.
        (activity as? MainActivity)?.screenClickListener = View.OnClickListener { v ->
            saveTasks()
            SwitchClickListener(14, this).onClick(v)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The next visit loads the day again.
        if (!requireActivity().isChangingConfigurations) {
            // On a rotation the view model is kept untouched, so unsaved picks survive; any other
            // destroy resets it.
            viewModel.resetCallback()
        }
    }

    /** Writes the chosen tasks for the day: new ones are added, dropped ones removed. */
    fun saveTasks() {
        // Example: stored {A, B} and chosen {B, C} delete A, insert C and leave B untouched. An
        // empty choice deletes every stored non-challenge row and clears the day flag.
        val date = viewModel.selectedDate
        val stored = dataBaseHandler.getTaskListForDate(date).filter { !it.hasChallenge() }
        for (task in stored) {
            if (viewModel.tasks.none { it.createdId == task.createdId }) {
                dataBaseHandler.deleteTask(task.createdId, date)
            }
        }
        for (task in ArrayList(viewModel.tasks)) {
            if (stored.none { it.createdId == task.createdId }) {
                dataBaseHandler.insertTaskDataForDate(date, task)
            }
        }
        // Decided from the chosen list rather than the stored rows, so challenge rows filtered out
        // on load do not count.
        dataBaseHandler.updateDayHasTasks(viewModel.tasks.isNotEmpty(), date)
    }

    /**
     * Midnight at the start of the current day in the default time zone: 15:42 gives 00:00:00.000
     * of the same date. Locale.US affects only week rules, not the zone. The result is never 0L,
     * which marks an unset selectedDate.
     */
    private fun today(): Long {
        val calendar = Calendar.getInstance(Locale.US)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }
}
