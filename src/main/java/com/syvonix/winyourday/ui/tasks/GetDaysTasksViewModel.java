/*
 * Keeps one day's task choices: the tasks chosen for selectedDate, their reminders, and a snapshot
 * of all and favorite tasks read from TaskDatabase. The constructor adds the model to the
 * database's listener list and onCleared removes it, so the database can call onExit for as long
 * as the model lives. addTask and removeTask change tasks by createdId and then post the shared
 * snapshot again, which notifies observers even though the snapshot's lists did not change.
 * resetCallback puts every field back to its starting value.
 */
package com.syvonix.winyourday.ui.tasks;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.data.DayEventListener;
import app.data.TaskData;
import app.data.TaskDatabase;
import app.reminder.injection.ActiveAlarm;

import app.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class GetDaysTasksViewModel extends ViewModel implements DayEventListener {
    public final TaskDatabase dataBaseHandler;

    /**
     * Day key that the adapter passes to reminder and database lookups; resetCallback sets it to
     * 0.
     */
    public long selectedDate;

    /**
     * This one snapshot instance is created once, and its lists are changed in place. Every update
     * hands the same object to taskSnapshotLiveData, except a database reload, which hands a copy
     * so the observer never reads lists that a background reload is refilling.
     */
    public final TaskSelectionAdapter.TaskSnapshot taskSnapshot = new TaskSelectionAdapter.TaskSnapshot(new ArrayList<>(), new ArrayList<>());
    public final MutableLiveData<TaskSelectionAdapter.TaskSnapshot> taskSnapshotLiveData = new MutableLiveData<>(taskSnapshot);
    /**
     * Raw-typed alias of taskSnapshotLiveData, so a post through either one reaches the same
     * observers.
     */
    public final MutableLiveData snapshotLiveData = taskSnapshotLiveData;

    public boolean isFirstLoad = true;
    public boolean dataLoaded;

    /**
     * Tasks chosen for selectedDate, matched by createdId; addTask skips a task whose createdId is
     * already present.
     */
    public final ArrayList<TaskData> tasks = new ArrayList<>();
    public final ArrayList<ActiveAlarm> reminders = new ArrayList<>();
    public boolean isPending = true;

    public GetDaysTasksViewModel(TaskDatabase dataBaseHandler) {
        this.dataBaseHandler = dataBaseHandler;

        dataBaseHandler.listeners.add(this);
    }

    @Override
    public final void onCleared() {
        dataBaseHandler.listeners.remove(this);
    }

    public final void resetCallback() {
        selectedDate = 0L;
        isFirstLoad = true;
        dataLoaded = false;
        isPending = true;
        tasks.clear();
        taskSnapshot.favorites.clear();
        taskSnapshot.allTasks.clear();
        // Posting the cleared shared snapshot lets observers show empty lists at once.
        taskSnapshotLiveData.postValue(taskSnapshot);
        reminders.clear();
    }

    /**
     * Linear search that matches alarmId to taskId and lastTriggered to date exactly; the first
     * match wins, and null means no reminder matched.
     */
    public final ActiveAlarm findReminder(long taskId, long date) {
        for (ActiveAlarm activeAlarm : this.reminders) {
            if (activeAlarm.alarmId == taskId && activeAlarm.lastTriggered == date) {
                return activeAlarm;
            }
        }
        return null;
    }


    public final TaskData findTask(long createdId) {
        for (TaskData task : this.tasks) {
            if (task.createdId == createdId) {
                return task;
            }
        }
        return null;
    }

    public final boolean containsTask(TaskData taskData) {
        ArrayList arrayList = this.tasks;
        if ((arrayList instanceof Collection) && arrayList.isEmpty()) {
            return false;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            if (((TaskData) it.next()).createdId == taskData.createdId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onExit() {
        // list is the shared snapshot's allTasks, so clearing and refilling it edits taskSnapshot
        // in place.
        List list = taskSnapshot.allTasks;
        Logger.log("onDataChanged");
        taskSnapshot.favorites.clear();
        list.clear();
        list.addAll(dataBaseHandler.getDefaultTasks());
        ArrayList<TaskData> favoriteTasks = dataBaseHandler.getFavoriteTasks();

        taskSnapshot.favorites.addAll(favoriteTasks);
        taskSnapshotLiveData.postValue(new TaskSelectionAdapter.TaskSnapshot(new ArrayList<>(list), new ArrayList<>(favoriteTasks)));
    }

    /**
     * Removes the first task whose createdId matches, which may be a different object from the
     * argument; with no match the list stays the same, but the snapshot is still posted.
     */
    public final void removeTask(TaskData taskData) {
        ArrayList arrayList = tasks;
        Object obj = null;
        Iterator it = arrayList.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            TaskData next = (TaskData) it.next();
            if (next.createdId == taskData.createdId) {
                obj = next;
                break;
            }
        }
        TaskData taskData2 = (TaskData) obj;
        if (taskData2 != null) {
            arrayList.remove(taskData2);
        }
        taskSnapshotLiveData.postValue(taskSnapshot);
    }

    /**
     * Observers are notified whether or not the task was added.
     */
    public final void addTask(TaskData taskData) {
        if (!containsTask(taskData)) {
            tasks.add(taskData);
        }
        taskSnapshotLiveData.postValue(taskSnapshot);
    }

    @Override
    public final void onEnter() {
    }
}
