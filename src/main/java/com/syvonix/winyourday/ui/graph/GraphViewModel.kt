/*
 * Builds the data for the graph screen: counts of tasks per created id over a chosen period,
 * published through tasks as a list sorted from most to fewest. setPeriod or loadTasksForDay picks
 * a start day and launches postTasksDataSince. That method reads the matching rows from tasksDb
 * into TaskData, then a second coroutine groups and counts them off the query thread and posts the
 * result. loadJob and groupJob hold the latest load and grouping, so a new request cancels an
 * older one. As a DayEventListener on the database, the model reloads the current period whenever
 * onEnter or onExit fires, and it unregisters in onCleared.
 */
package com.syvonix.winyourday.ui.graph

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.DateTasksAndNote
import app.data.DayEventListener
import app.data.TaskData
import app.data.TaskDatabase
import app.graph.GraphTasksData
import app.util.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Locale

class GraphViewModel(application: Application, dataBaseHandler: TaskDatabase) :

    AndroidViewModel(application),

    DayEventListener {

    private val dataBase = dataBaseHandler

    private var isDirty: Boolean = false

    /**
     * Written only by the grouping coroutine through postValue; tasks exposes it read-only.
     */
    private val tasksLive = MutableLiveData<List<GraphTasksData>>()

    val tasks: LiveData<List<GraphTasksData>> = tasksLive



    private val tallyLive = MutableLiveData<List<DateTasksAndNote>>()

    val tallies: LiveData<List<DateTasksAndNote>> = tallyLive



    // 1 = week, 2 = month, 3 = quarter, 4 = year, 5 = all time
    @JvmField
    var period: Int = 1

    private var pageIndex: Int = 0

    // Day shown by the day review sheet (SelectedDayTaskBottomSheet) and the journal.
    @JvmField
    var startMillis: Long = 0

    @JvmField
    var endMillis: Long = 0

    @JvmField
    var isLoading: Boolean = false

    // true counts the done tasks of the period, false the tasks left undone.
    @JvmField
    var isChallenge = true

    @JvmField
    var loadCount: Int = 0

    // Id of the checked period button of the graph screen; 0 until one is checked.
    @JvmField
    var checkedId: Int = 0

    /** The checked period kept while the day's tasks are edited. */
    @JvmField
    var savedSelection: Int = 0

    private var loadJob: Job? = null

    private var groupJob: Job? = null



    init {
        val needTasks = MutableLiveData<Boolean>()
        // Adds this model to the database listeners so the database can call onEnter and onExit;
        // onCleared removes it, so the database holds no reference to a cleared model.
        dataBaseHandler.listeners.add(this)
        dataBaseHandler.getMoodSettings()
    }


    override fun onCleared() {
        dataBase.listeners.remove(this)
    }


    fun setPeriod(state: Int) {
        period = state
        // This stops only a launch whose block has not started yet: postTasksDataSince has no
        // suspension point, so a block already running finishes.
        loadJob?.cancel()
        loadJob = null

        // The start is local midnight today moved back by the period. For period 1, called at any
        // hour, it is midnight seven days earlier. add(MONTH, ...) keeps the day of month and
        // clamps to the last day of a shorter month.
        val calendar = Calendar.getInstance(Locale.US)
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val startMillis = when (period) {
            1 -> {
                calendar.add(Calendar.DAY_OF_YEAR, -7)
                calendar.timeInMillis
            }
            2 -> {
                calendar.add(Calendar.MONTH, -1)
                calendar.timeInMillis
            }
            3 -> {
                calendar.add(Calendar.MONTH, -3)
                calendar.timeInMillis
            }
            4 -> {
                calendar.add(Calendar.YEAR, -1)
                calendar.timeInMillis
            }
            // All time: a start of 0 takes every row with a non-negative task_date.
            5 -> {
                0L
            }
            // Period 0 and any value above 5 throw instead of loading.
            0 -> throw NullPointerException()
            else -> throw NoWhenBranchMatchedException()
        }

        loadJob = viewModelScope.launch {
            postTasksDataSince(startMillis)
        }
    }



    /**
     * Computes the same start as setPeriod but loads nothing; here period 0 falls to the else
     * branch and throws NoWhenBranchMatchedException.
     */
    fun periodStartMillis(): Long {

        val calendar = Calendar.getInstance(Locale.US)
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val startMillis = when (period) {
            1 -> {
                calendar.add(Calendar.DAY_OF_YEAR, -7)
                calendar.timeInMillis
            }
            2 -> {
                calendar.add(Calendar.MONTH, -1)
                calendar.timeInMillis
            }
            3 -> {
                calendar.add(Calendar.MONTH, -3)
                calendar.timeInMillis
            }
            4 -> {
                calendar.add(Calendar.YEAR, -1)
                calendar.timeInMillis
            }
            5 -> {
                0L
            }
            else -> throw NoWhenBranchMatchedException()
        }
        return startMillis
    }


    fun postTasksDataSince(dayMillis: Long) {
        val database = dataBase.readableDatabase
        val tasksCount = ArrayList<TaskData>()

        val calendar = Calendar.getInstance(Locale.US)
        // The given time is truncated to midnight of its own day in the default time zone, so any
        // time within a day selects that whole day.
        calendar.timeInMillis = dayMillis
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val startMillis = calendar.timeInMillis

        val tomorrow = Calendar.getInstance(Locale.US)
        tomorrow.timeInMillis = System.currentTimeMillis()
        tomorrow[Calendar.HOUR_OF_DAY] = 0
        tomorrow[Calendar.MINUTE] = 0
        tomorrow[Calendar.SECOND] = 0
        tomorrow[Calendar.MILLISECOND] = 0
        // finishMillis is midnight at the start of the current day, and the query keeps task_date
        // < finishMillis, so tasks dated today are left out; with period 1 the range covers the
        // seven previous days.
        val finishMillis = tomorrow.timeInMillis

        // Both bounds are longs written into the SQL text. ORDER BY order_id sets the order in
        // which groups first appear, which decides ties after sorting.
        val sqlq = "select * from tasksDb where task_date>=$startMillis" +
                " AND task_date<$finishMillis" +
                " ORDER BY order_id"


        val taskCursor = database.rawQuery(sqlq, null)
        taskCursor?.let { tasksCursor ->

            Logger.log("getTaskListForDay count: %d", tasksCursor.count)

            // Each row becomes one TaskData in tasksCount, in query order.
            while (tasksCursor.moveToNext()) {
                tasksCount.add(
                    TaskData(
                    tasksCursor.getLong(tasksCursor
                            .getColumnIndex("created")),
                    tasksCursor.getString(tasksCursor
                            .getColumnIndex("name")),
                    tasksCursor.getString(tasksCursor
                            .getColumnIndex("note")),
                    tasksCursor.getInt(tasksCursor
                            .getColumnIndex("task_id")),
                    tasksCursor.getString(tasksCursor
                        .getColumnIndex("category")),
                    tasksCursor.getInt(tasksCursor
                            .getColumnIndex("color")),
                    tasksCursor.getString(tasksCursor
                            .getColumnIndex("task_icon")),
                    tasksCursor.getString(tasksCursor
                            .getColumnIndex("icon_path")),
                    tasksCursor.getLong(tasksCursor
                            .getColumnIndex("challengeId")),
                    tasksCursor.getLong(tasksCursor
                            .getColumnIndex("task_date")),
                    tasksCursor.getInt(tasksCursor
                            .getColumnIndex("reaction_count")),
                    (tasksCursor.getInt(tasksCursor
                        .getColumnIndex("is_edited")) == 1))




                )
            }

        }
        // The cursor is closed before grouping starts, since tasksCount already holds every row
        // that grouping needs.
        if (taskCursor != null) {
            taskCursor.close()
        }
        // This coroutine belongs to viewModelScope rather than to loadJob; a later call cancels
        // grouping that is already under way through groupJob.
        groupJob?.cancel()
        groupJob = viewModelScope.launch {



            // Grouping and sorting run on Dispatchers.Default, away from the thread that ran the
            // query.
            withContext(Dispatchers.Default) {





                val groupedList = ArrayList<GraphTasksData>()

                for (taskData in tasksCount) {


                    // With isChallenge (the "done" button) only rows whose is_edited column equals
                    // 1 are counted, otherwise only the undone ones.
                    val inTime = (isChallenge == taskData.isDone)

                    if (inTime) {

                        // Searches groupedList linearly for an entry whose emotionId matches the
                        // task's createdId, so each distinct createdId gets exactly one
                        // GraphTasksData.
                        var grouped: GraphTasksData? = null
                        for (task in groupedList) {
                            if (task.emotionId == taskData.createdId) {
                                grouped = task
                                break
                            }
                        }

                        // Example: counted rows with createdId 5, 7, 5 give two entries. Entry 5
                        // receives one increment over its starting count, and entry 7 receives
                        // none.
                        if (grouped != null) {
                            grouped.count++
                        } else {
                            grouped = GraphTasksData(taskData.createdId)

                            groupedList.add(grouped)
                        }
                    }
                }

                if (groupedList.isNotEmpty()) {

                    // Sorts by count, largest first; sortWith is stable, so equal counts keep the
                    // order_id order of first appearance.
                    if (groupedList.size > 1) groupedList.sortWith(
                        Comparator { o1, o2 ->
                            compareValues(o2.count, o1.count)
                        })

                    // After the sort the first entry has the largest count, and every entry stores
                    // it as maxCount, the common maximum of the list.
                    val element0 = groupedList[0]
                    val maxCount = element0.count
                    for (task in groupedList) task.maxCount = maxCount
                }

                // Posts only if a newer call has not cancelled this grouping; an empty list is
                // still posted when no row matched.
                if (isActive) tasksLive.postValue(groupedList)
            }

        }
    }


    /** Reloads the counts from the given day on (GraphPeriodCheckedListener). */
    fun loadTasksForDay(dayMillis: Long) {
        // Shares loadJob with setPeriod, so only the most recent request of either kind is held
        // there and can be cancelled.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            postTasksDataSince(dayMillis)
        }
    }


    override fun onEnter() {
        Logger.log("onMoodDataChanged")
        dataBase.getMoodSettings()

        // Reloads from the start of the current period, which replaces any range set earlier by
        // loadTasksForDay.
        setPeriod(period)
    }


    override fun onExit() {
        Logger.log("onDataChanged")
        dataBase.getMoodSettings()

        // Same refresh and reload as onEnter, so either event leaves the graph showing the current
        // period.
        setPeriod(period)
    }


}
