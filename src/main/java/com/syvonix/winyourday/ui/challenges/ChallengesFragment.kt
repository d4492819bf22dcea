/*
 * Shows the challenges screen as a vertical RecyclerView fed by ChallengesViewModel's LiveData:
 * ongoing challenges under one header, finished ones under another, or a single placeholder row
 * when both are empty. onCreateView inflates and binds the layout by hand and registers the
 * fragment as a listener on the injected TaskDatabase. onDestroyView removes that listener and
 * clears the adapter and binding. The two callbacks given to the adapter navigate through the
 * activity's NavHostFragment, either to select a challenge or to open one after resetting
 * ChallengeInfoViewModel. The options menu shows an info item that opens a bottom sheet.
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
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ListLayoutBinding
import app.clicks.BaseChallengesFragment
import app.data.DayEventListener
import app.data.TaskDatabase
import app.dialog.InfoBottomSheet
import app.dialog.InfoContentType
import com.syvonix.winyourday.R
import javax.inject.Inject

class ChallengesFragment : BaseChallengesFragment(), DayEventListener {

    @Inject
    lateinit var dataBaseHandler: TaskDatabase

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below relies on being
     * called inside that window.
     */
    var binding: ListLayoutBinding? = null
    private var adapter: ChallengesAdapter? = null

    /**
     * activityViewModels scopes both models to the activity, so their state outlives this
     * fragment's view and is shared with the screens navigated to.
     */
    private val challengesViewModel: ChallengesViewModel by activityViewModels()
    private val challengeInfoViewModel: ChallengeInfoViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onPrepareOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_challenges, container, false)
        // Fails early with the resource name if the layout has no challengeList view, instead of
        // returning a half-bound screen.
        val challengeList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.challengeList)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.challengeList)
            )
        binding = ListLayoutBinding(view as LinearLayout, challengeList, 0)
        // Paired with the removal in onDestroyView, so the database holds this fragment only while
        // its view exists.
        dataBaseHandler.listeners.add(this)
        return binding!!.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = ChallengesAdapter(
            dataBaseHandler,
            {
                try {
                    // The cast throws if the container holds another fragment type; the catch
                    // below swallows that too.
                    val appBar = requireActivity().supportFragmentManager
                        .findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
                    appBar.navController.navigate(R.id.actionSelectChallenge, null)
                } catch (e: Exception) {
                    // Navigation errors are ignored
                }
            },
            { task ->
                try {
                    // Clears cached task and data so the opened screen does not start from a
                    // previous challenge's values; challengeId ends as the chosen task's id.
                    challengeInfoViewModel.cachedTask = null
                    challengeInfoViewModel.challengeId = 0
                    challengeInfoViewModel.cachedData = null
                    challengeInfoViewModel.challengeId = task.challengeId
                    val appBar = requireActivity().supportFragmentManager
                        .findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
                    appBar.navController.navigate(R.id.actionOpenChallenge, null)
                } catch (e: Exception) {
                    // Navigation errors are ignored
                }
            }
        )
        val manager = LinearLayoutManager(requireContext())
        manager.orientation = RecyclerView.VERTICAL
        binding!!.list.apply {
            layoutManager = manager
            // The qualified name is needed because inside apply a bare adapter would be the
            // RecyclerView's own property.
            adapter = this@ChallengesFragment.adapter
        }
        // Item types: 1 = challenge, 2 = section header, 3 = empty placeholder
        challengesViewModel.challengeDataLiveData.observe(viewLifecycleOwner) { data ->
            adapter?.apply {
                // The adapter's list is rebuilt from scratch on each emission, so items from
                // earlier data never linger.
                val list = items
                val context = requireContext()
                list.clear()
                val ongoingTasks = data.ongoing
                if (ongoingTasks.isNotEmpty()) {
                    list.add(
                        ChallengesAdapter.HeaderOrChallengeItem(
                            2,
                            null,
                            context.getString(R.string.label_ongoing_challenges),
                            true
                        )
                    )
                    for (task in ongoingTasks) {
                        list.add(ChallengesAdapter.HeaderOrChallengeItem(1, task))
                    }
                }
                val completedTasks = data.finished
                if (completedTasks.isNotEmpty()) {
                    // The last flag is true only for the first header: with no ongoing and two
                    // finished tasks the list is [completed header (true), task, task].
                    list.add(
                        ChallengesAdapter.HeaderOrChallengeItem(
                            2,
                            null,
                            context.getString(R.string.label_completed_challenges),
                            ongoingTasks.isEmpty()
                        )
                    )
                    for (task in completedTasks) {
                        list.add(ChallengesAdapter.HeaderOrChallengeItem(1, task))
                    }
                }
                // The placeholder (type 3) is added only when both groups are empty, so the list
                // never ends up with no rows.
                if (completedTasks.isEmpty() && ongoingTasks.isEmpty()) {
                    list.add(
                        ChallengesAdapter.HeaderOrChallengeItem(3, null)
                    )
                }
            }?.notifyDataSetChanged()
            // The whole data set is reported changed, and the layout animation replays on every
            // emission.
            binding!!.list.scheduleLayoutAnimation()
        }
        // The observer is attached before the load is requested, so the result reaches the list.
        challengesViewModel.getChallengeData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        dataBaseHandler.listeners.remove(this)
        binding = null
    }

    override fun onEnter() {

    }

    override fun onExit() {}

    @SuppressLint("BatteryLife")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true only for the info item; every other item goes to the superclass.
        return when (item.itemId) {
            R.id.action_info -> {
                val sheet = InfoBottomSheet()
                sheet.info = InfoContentType.INFO_CHALLENGES_TASK
                sheet.show(childFragmentManager, "InfoBottomSheet")
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Made visible each time the menu is prepared, while this fragment is shown.
        menu.findItem(R.id.action_info)
            .isVisible = true
    }
}
