package com.syvonix.winyourday.ui.challenges;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.syvonix.winyourday.ui.tasks.TaskSelectionAdapter.TaskSnapshot;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import app.data.DayEventListener;
import app.data.TaskDatabase;

import kotlin.Unit;

import app.util.Logger;

import androidx.lifecycle.ViewModelKt;

import java.util.ArrayList;

/**
 * Supplies the default and favourite task lists for picking a challenge task. It registers as a
 * database listener on construction and loads once at start.
 */
public final class SelectTaskForChallengeViewModel extends ViewModel implements DayEventListener {
    public final TaskDatabase dataBaseHandler;
    public final MutableLiveData<TaskSnapshot> taskDataLiveData;

        /**
         * This snapshot is the initial value; each reload posts a fresh snapshot with new lists
         * rather than refilling this one.
         */
        public final TaskSnapshot taskSnapshot = new TaskSnapshot(new ArrayList<>(), new ArrayList<>());

    public final MutableLiveData liveTaskData;

    public SelectTaskForChallengeViewModel(TaskDatabase dataBaseHandler) {
        super();
        taskDataLiveData = new MutableLiveData<>(taskSnapshot);
        liveTaskData = taskDataLiveData;
        this.dataBaseHandler = dataBaseHandler;
        dataBaseHandler.listeners.add(this);
        // Initial load of the task lists in the view model's scope
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
            onExit();
            return Unit.INSTANCE;
        });
    }

    public final void unregisterListener() {
        dataBaseHandler.listeners.remove(this);
    }

    @Override
    public final void onExit() {
        Logger.log("onDataChanged");
        // Reloads can come from the initial launch and from database callbacks. The lock keeps two
        // reloads from interleaving their loading and posting steps.
        synchronized (taskSnapshot) {
            TaskSnapshot freshSnapshot = new TaskSnapshot(new ArrayList<>(), new ArrayList<>());
            freshSnapshot.allTasks.addAll(dataBaseHandler.getDefaultTasks());
            freshSnapshot.favorites.addAll(dataBaseHandler.getFavoriteTasks());
            taskDataLiveData.postValue(freshSnapshot);
        }
    }

    @Override
    public final void onEnter() {}
}
