package com.syvonix.winyourday.ui.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.data.DayEventListener;
import app.data.TaskDatabase;

import com.syvonix.winyourday.ui.tasks.TaskSelectionAdapter;

import concurrency.WorkScope;

import continuations.ResumeHandle;

import core.UnitValue;

import functions.TwoArgFunction;

import logging.Logger;

import java.util.ArrayList;

import suspend.SuspendBlock;

import util.DateFormatter;

import viewmodel.ViewFinder;

public final class MyTasksViewModel extends ViewModel implements DayEventListener {

    public final TaskDatabase dataBase;
    /**
     * One snapshot shared by every refresh. Its lists are cleared and refilled in place, and this
     * same instance is passed to mutableTaskLists each time.
     */
    public final TaskSelectionAdapter.TaskSnapshot taskLists;

    public final MutableLiveData<TaskSelectionAdapter.TaskSnapshot> mutableTaskLists;
    public final MutableLiveData taskListsLive;


    public MyTasksViewModel(final TaskDatabase dataBaseHandler) {
        dataBase = dataBaseHandler;
        TaskSelectionAdapter.TaskSnapshot lists = new TaskSelectionAdapter.TaskSnapshot(new ArrayList<>(), new ArrayList<>());
        taskLists = lists;
        // Starts with two empty lists, so observers have a value before the first load.
        mutableTaskLists = new MutableLiveData<>(lists);
        taskListsLive = mutableTaskLists;
        dataBaseHandler.listeners.add(this);

        // loads the task lists once when the view model is created
        final class InitialLoad extends SuspendBlock implements TwoArgFunction {
            @Override
            public final Object invoke(Object scope, Object continuation) {
                InitialLoad load = (InitialLoad) (Object) create((WorkScope) scope, (ResumeHandle) continuation);
                UnitValue unit = UnitValue.INSTANCE;
                load.invokeSuspend(unit);
                return unit;
            }

            public InitialLoad(ResumeHandle<? super InitialLoad> continuation) {
                super(continuation);
            }

            @Override
            public final ResumeHandle<UnitValue> create(Object value, ResumeHandle<?> continuation) {
                return (ResumeHandle<UnitValue>) (ResumeHandle) new InitialLoad((ResumeHandle) continuation);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                DateFormatter.throwOnFailure(result);
                // The first load goes through the data-change handler, so both paths fill the
                // lists the same way.
                MyTasksViewModel.this.onExit();
                return UnitValue.INSTANCE;
            }
        }
        DateFormatter.launch(ViewFinder.getScope(this), null, new InitialLoad(null), 3);
    }

    @Override
    public final void onCleared() {
        dataBase.listeners.remove(this);
    }

    @Override
    public final void onEnter() {
    }

    @Override
    public final void onExit() {
        Logger.log("onDataChanged");
        // Both the initial load and data changes call onExit. The lock keeps their clear and
        // addAll steps on the shared lists from interleaving.
        synchronized (taskLists) {
            taskLists.favorites.clear();
            // Cleared before refilling. Without this, every refresh would append duplicates.
            taskLists.allTasks.clear();

            taskLists.allTasks.addAll(
                    dataBase.getDefaultTasks());

            taskLists.favorites.addAll(
                    dataBase.getFavoriteTasks());

            mutableTaskLists.k(taskLists);
        }
    }

}
