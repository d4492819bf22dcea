/*
 * Shows the user's tasks as a sectioned list built from a view model shared with the host
 * activity, and opens task, add, search, info and offer screens from it. Each time the view model
 * publishes task lists, the observer clears the adapter's items and rebuilds them: a favorites
 * header and its name-sorted tasks, then a to-dos header and all tasks. The fragment joins the
 * task database's listeners when its view is created and leaves when the view is destroyed. On
 * every resume it sends the main activity's click to the adapter's add action and checks sale
 * timing and preference flags to decide whether to show a premium offer dialog.
 */
package com.syvonix.winyourday.ui.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListLayoutBinding
import app.data.DayEventListener
import app.data.TaskData
import app.data.TaskDatabase
import app.dialog.InfoBottomSheet
import app.dialog.InfoContentType
import app.premium.PremiumDialogFragment
import app.prefs.AppPreferences
import app.ui.home.HiltMyTasksFragmentBase
import app.ui.home.TaskNameComparator
import app.util.ViewFinder
import com.syvonix.winyourday.MainActivity
import com.syvonix.winyourday.R
import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionActivity
import com.syvonix.winyourday.ui.emotions.EmotionActivity
import com.syvonix.winyourday.ui.search.SearchEmotionsActivity
import com.syvonix.winyourday.ui.settings.NotificationBottomSheet
import com.syvonix.winyourday.ui.tasks.TaskSelectionAdapter.HeaderOrTask

class MyTasksFragment : HiltMyTasksFragmentBase(), DayEventListener {
    /**
     * Read in onCreateView, so it must be assigned before the view is created or the lateinit
     * access throws.
     */
    lateinit var dataBaseHandler: TaskDatabase

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private var shouldRefresh = false
    /**
     * Non-null only from onCreateView until onDestroyView; the `!!` reads below depend on being
     * inside that window.
     */
    private var binding: ListLayoutBinding? = null
    private var adapter: MyTasksAdapter? = null
    /**
     * Comes from the activity's scope, so the same instance and its live data outlive this
     * fragment's view.
     */
    private val viewModel: MyTasksViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_my_tasks, container, false)
        // Fails fast with the missing view's resource name instead of building a binding without a
        // list.
        val list = ViewFinder.findChildViewById(R.id.emotionList, rootView) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.emotionList)
            )
        binding = ListLayoutBinding(rootView as LinearLayout, list, 1)
        // Paired with the removal in onDestroyView so the database never holds this fragment past
        // its view.
        dataBaseHandler.listeners.add(this)
        return binding!!.rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dataBaseHandler.listeners.remove(this)
        // Cleared together with the binding so late callbacks see null and skip their work.
        adapter = null
        binding = null
    }

    @SuppressLint("BatteryLife")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_reminder -> {
                val frag = NotificationBottomSheet()
                frag.parentActivity = requireActivity() as MainActivity
                frag.notificationsBlocked = false
                frag.show(childFragmentManager, "NotificationBottomSheet")
            }

            R.id.action_info -> {
                val frag = InfoBottomSheet()
                frag.info = InfoContentType.INFO_TASKS_TAB
                frag.show(childFragmentManager, "InfoBottomSheet")
            }

            R.id.action_search -> {
                // 1205 is the request code for the search screen; its reply is handled in
                // onActivityResult.
                startActivityForResult(
                    SearchEmotionsActivity.createIntent(requireActivity()),
                    1205
                )
            }

            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // The main FAB adds a task, as the list's add row does.
        (activity as? MainActivity)?.screenClickListener = View.OnClickListener { adapter?.onHeaderAction?.invoke() }
        if (!shouldRefresh) {
            shouldRefresh = !shouldRefresh
        }
        // Stays false unless the user is not premium and a sale is running.
        var isNeedShow = false
        try {
            if (!AppPreferences.getPreferences(requireActivity())
                    .getBoolean("PREFERENCES_FIRST_ADD_EMOTION_INFO_SHOWN", false)
            ) {
                // The flag is stored before the delayed listener is posted, so this branch runs
                // once while the preference stays set.
                AppPreferences.putBoolean(
                    requireContext(),
                    "PREFERENCES_FIRST_ADD_EMOTION_INFO_SHOWN", true
                )
                binding!!.rootView.postDelayed({
                    binding!!.rootLayout.setOnClickListener { onExit() }
                }, 500)
            }
        } catch (e: Exception) {
        }

        val context = requireContext()
        val isPremium = AppPreferences.isPremium(context)
        val saleStartTime = AppPreferences.getSaleStartsTime(context)
        val saleEndTime = AppPreferences.getSaleEndsTime(context)
        val currentTime = System.currentTimeMillis()
        // Both bounds are strict, so the sale counts as active only when start < now < end.
        val isSaleActive = saleStartTime < currentTime && saleEndTime > currentTime
        if (!isPremium && isSaleActive) {
            val oneDayInMillis = 24 * 60 * 60 * 1000L
            val threeDaysInMillis = oneDayInMillis * 3
            // First matching branch wins: with 12 hours left and the last-time flag unset, the
            // first branch shows the dialog; with 2 days left, the second one does. Otherwise it
            // shows only when checkAndMarkSaleFirstTime returns false.
            isNeedShow = when {
                System.currentTimeMillis() + oneDayInMillis > saleEndTime &&
                        !AppPreferences.isSaleLastTimeShown(context) -> true

                System.currentTimeMillis() + threeDaysInMillis > saleEndTime &&
                        !AppPreferences.isSaleEndsSoonTimeShown(context) -> true

                else -> !AppPreferences.checkAndMarkSaleFirstTime(context)
            }
        }

        if (isNeedShow) {
            val dialog = PremiumDialogFragment()
            val bundle = Bundle().apply {
                putInt("type", 1)
                putBoolean("isOffer", true)
            }
            dialog.arguments = bundle
            // Sent as an offer of type 1 under a fixed tag in the child fragment manager.
            dialog.show(childFragmentManager, "TYPE_OFFER_HOME")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first lambda is the header add action and opens the editor with id 0L. The second
        // opens the tapped task by its createdId.
        adapter = MyTasksAdapter({
            startActivity(
                AddOrEditEmotionActivity.IntentBuilder.createIntent(
                    requireContext(), 0L
                )
            )
        }, { task ->
            shouldRefresh = false
            requireContext().startActivity(
                EmotionActivity.IntentFactory.createIntent(
                    requireContext(),
                    task.createdId
                )
            )
        })

        binding!!.list.layoutManager = LinearLayoutManager(requireContext()).also {
            it.orientation = LinearLayoutManager.VERTICAL
        }
        binding!!.list.adapter = adapter
        // Bound to the view lifecycle, so no emissions arrive after onDestroyView. The adapter
        // null check covers the gap after teardown.
        viewModel.taskListsLive.observe(viewLifecycleOwner) {
            val adapter = adapter
            if (adapter != null) {
                val ctx = requireContext()
                val items = adapter.items
                items.clear()

                val favorites = it.favorites
                val todos = it.allTasks

                // The third header argument is true only for the first header shown. With no
                // favorites and three tasks, the list is the to-dos header (true) followed by
                // three rows.
                if (favorites.isNotEmpty()) {
                    items.add(
                        HeaderOrTask(
                            null,
                            ctx.getString(R.string.label_favorites),
                            true,
                        )
                    )
                    // Only favorites are re-sorted. To-dos keep the order the view model supplies.
                    items += favorites.sortedWith(TaskNameComparator<TaskData>() as Comparator<TaskData>).map { task ->
                        HeaderOrTask(4, task)
                    }
                }
                if (todos.isNotEmpty()) {
                    items.add(
                        HeaderOrTask(
                            null,
                            ctx.getString(R.string.label_todos),
                            favorites.isEmpty(),
                        )
                    )
                    items += todos.map { task -> HeaderOrTask(4, task) }
                }

                // The whole item list was replaced, so every row is rebound.
                adapter.notifyDataSetChanged()
            }

            // Runs on each emission, replaying the list's entry animation.
            binding!!.list.scheduleLayoutAnimation()
        }
    }

    /**
     * The day-event callbacks need no work here.
     */
    override fun onEnter() {
    }

    override fun onExit() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Opens the chosen entry only when the result code is 1205 and an intent came back. A
        // missing id extra falls back to DEFAULT_VALUE, which is 0.
        if (resultCode == 1205 && data != null) {
            val emotionId = data.getLongExtra(
                "SEARCH_EMOTION_RESULT_EXTRA_EMOTION_ID", DEFAULT_VALUE.toLong()
            )
            requireContext().startActivity(
                EmotionActivity.IntentFactory.createIntent(
                    requireContext(),
                    emotionId
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, the menu callbacks below are not called for this fragment.
        setHasOptionsMenu(true)
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Any result from this launcher marks the host activity's result as OK.
            requireActivity().setResult(Activity.RESULT_OK, null)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Applied on each menu preparation: reminder is hidden, search and info are shown.
        menu.findItem(R.id.action_reminder).isVisible = false
        menu.findItem(R.id.action_search).isVisible = true
        menu.findItem(R.id.action_info).isVisible = true
    }

}
