package com.syvonix.winyourday.ui.home

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.DayEventListener
import app.data.TaskDatabase
import app.databinding.FragmentHomeBinding
import app.dialog.InfoBottomSheet
import app.prefs.AppPreferences
import app.taskinfo.TodaysTaskInfoBottomSheet
import app.ui.home.HiltHomeFragmentBase
import app.ui.home.HomeTutorialRunnable
import app.ui.home.TodaysAdapter
import app.util.ViewFinder
import com.syvonix.winyourday.MainActivity
import com.syvonix.winyourday.R
import com.syvonix.winyourday.ui.challenges.ChallengeInfoViewModel
import com.syvonix.winyourday.ui.tasks.AddNoteBottomSheet

/**
 * Start destination (nav_home): today's chosen tasks with their done buttons, the day's note and
 * reward, the active challenges and the reminder row. The day is won when its tasks are done (all,
 * or half as the mood settings say); TaskDatabase.updateTaskEdited keeps that status.
 */
class HomeFragment : HiltHomeFragmentBase(), DayEventListener {
    lateinit var dataBaseHandler: TaskDatabase

    @JvmField
    var adapter: TodaysAdapter? = null

    @JvmField
    var binding: FragmentHomeBinding? = null

    private val homeViewModel: HomeViewModel by viewModels()
    private val challengeInfoViewModel: ChallengeInfoViewModel by activityViewModels()
    private var permissionLauncher: ActivityResultLauncher<String>? = null

    fun getRepository(): TaskDatabase = dataBaseHandler

    fun getViewModel(): HomeViewModel {
        // The header wording follows whether today is already won.
        homeViewModel.dayState = dataBaseHandler.getDaySummary(System.currentTimeMillis())?.isWonDay == true &&
                dataBaseHandler.hasTasksForDate(System.currentTimeMillis())
        return homeViewModel
    }

    /** True while the notification permission (Android 13 and up) is still missing. */
    fun getDayInfo(): Boolean {
        if (Build.VERSION.SDK_INT < 33) return false
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.POST_NOTIFICATIONS
        ) != PackageManager.PERMISSION_GRANTED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            refresh()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        // Paired with the removal in onDestroyView.
        dataBaseHandler.listeners.add(this)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = TodaysAdapter(
            requireContext(),
            dataBaseHandler,
            System.currentTimeMillis(),
            { task ->
                // A challenge row of the header: open that challenge.
                try {
                    challengeInfoViewModel.cachedTask = null
                    challengeInfoViewModel.cachedData = null
                    challengeInfoViewModel.challengeId = task.challengeId
                    ViewFinder.findNavController(requireActivity()).navigate(R.id.nav_challenge_info)
                } catch (e: Exception) {
                    // navigation errors are ignored
                }
            },
            { navigate(R.id.nav_time_picker) },
            { openSelectTasks() },
            { permissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS) },
            { _, isReward ->
                val sheet = AddNoteBottomSheet()
                sheet.configure(System.currentTimeMillis(), isReward, true, null)
                sheet.show(childFragmentManager, "AddNoteBottomSheet")
            },
            { type ->
                val sheet = InfoBottomSheet()
                sheet.info = type
                sheet.show(childFragmentManager, "InfoBottomSheet")
            },
            { task ->
                val sheet = TodaysTaskInfoBottomSheet()
                if (task.hasChallenge()) {
                    sheet.setTaskInfo(task.challengeId, System.currentTimeMillis(), true)
                } else {
                    sheet.setTaskInfo(task.createdId, System.currentTimeMillis(), false)
                }
                sheet.show(childFragmentManager, "TodaysTaskInfoBottomSheet")
            }
        )
        binding!!.list.layoutManager = LinearLayoutManager(requireContext())
        binding!!.list.adapter = adapter
        refresh()

        // First run: point at the select button once.
        val prefs = AppPreferences.getPreferences(requireContext())
        if (!prefs.getBoolean("PREFERENCES_HOME_SELECT_TASKS_INFO_SHOWN", false)) {
            AppPreferences.putBoolean(requireContext(), "PREFERENCES_HOME_SELECT_TASKS_INFO_SHOWN", true)
            view.postDelayed({
                if (binding != null && isAdded) {
                    try {
                        HomeTutorialRunnable(this, 1).run()
                    } catch (e: Exception) {
                        // the prompt is optional
                    }
                }
            }, 1000L)
        }
    }

    override fun onResume() {
        super.onResume()
        // The main FAB opens the task choice while home is shown.
        (activity as? MainActivity)?.screenClickListener = View.OnClickListener { openSelectTasks() }
        refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dataBaseHandler.listeners.remove(this)
        adapter?.swapCursor(null)
        adapter = null
        binding = null
    }

    private fun refresh() {
        if (adapter != null) {
            HomeTutorialRunnable(this, 0).run()
        }
    }

    private fun openSelectTasks() {
        navigate(R.id.nav_add_tasks)
    }

    private fun navigate(destination: Int) {
        try {
            ViewFinder.findNavController(requireActivity()).navigate(destination)
        } catch (e: Exception) {
            // navigation errors are ignored
        }
    }

    // Database writes, from any thread (the first run seeds on the IO dispatcher): rebuild the
    // list on the main thread after the current event.
    override fun onEnter() {
        view?.post { refresh() }
    }

    override fun onExit() {
        view?.post { refresh() }
    }
}
