/*
 * Keeps two task lists, all default tasks and favorites, and publishes copies of them as a
 * TaskSnapshot. The constructor joins the database listeners, seeds the LiveData with an empty
 * snapshot so observers first see a non-null value, and launches InitialLoad, which just calls
 * onExit. onExit refills the shared taskLists under its lock and posts a snapshot built from fresh
 * copies.
 */
package com.syvonix.winyourday.ui.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.data.DayEventListener;
import app.data.TaskDatabase;

import com.syvonix.winyourday.ui.tasks.TaskSelectionAdapter;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import app.util.Logger;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.ResultKt;

import androidx.lifecycle.ViewModelKt;

public final class MyTasksViewModel extends ViewModel implements DayEventListener {

    public final TaskDatabase dataBase;
    /**
     * One snapshot shared by every refresh. Its lists are cleared and refilled in place, and a
     * separate copy of it is passed to mutableTaskLists each time.
     */
    public final TaskSelectionAdapter.TaskSnapshot taskLists;

    public final MutableLiveData<TaskSelectionAdapter.TaskSnapshot> mutableTaskLists;
    public final MutableLiveData<TaskSelectionAdapter.TaskSnapshot> taskListsLive;


    public MyTasksViewModel(final TaskDatabase dataBaseHandler) {
        dataBase = dataBaseHandler;
        TaskSelectionAdapter.TaskSnapshot lists = new TaskSelectionAdapter.TaskSnapshot(new ArrayList<>(), new ArrayList<>());
        taskLists = lists;
        // A separate empty snapshot, not taskLists itself, so observers never receive the shared
        // lists that later refreshes clear.
        mutableTaskLists = new MutableLiveData<>(new TaskSelectionAdapter.TaskSnapshot(new ArrayList<>(), new ArrayList<>()));
        taskListsLive = mutableTaskLists;
        dataBaseHandler.listeners.add(this);

        // loads the task lists once when the view model is created
        final class InitialLoad extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public final Object invoke(Object scope, Object continuation) {
                InitialLoad load = (InitialLoad) (Object) create((CoroutineScope) scope, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                load.invokeSuspend(unit);
                return unit;
            }

            public InitialLoad(Continuation<? super InitialLoad> continuation) {
                super(2, (Continuation) continuation);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
                return (Continuation<Unit>) (Continuation) new InitialLoad((Continuation) continuation);
            }

            /**
             * Rethrows a failed result, then performs the initial refresh in the view-model
             * scope's context.
             */
            @Override
            public final Object invokeSuspend(Object result) {
                ResultKt.throwOnFailure(result);
                MyTasksViewModel.this.onExit();
                return Unit.INSTANCE;
            }
        }
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InitialLoad(null));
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
        // Locking on the shared snapshot keeps two refreshes from interleaving their clear and
        // addAll steps.
        synchronized (taskLists) {
            // Clearing before refilling stops repeated refreshes from piling up duplicate tasks.
            taskLists.favorites.clear();
            taskLists.allTasks.clear();

            taskLists.allTasks.addAll(
                    dataBase.getDefaultTasks());

            taskLists.favorites.addAll(
                    dataBase.getFavoriteTasks());

            // Copies are taken inside the lock, so the posted snapshot is complete and later
            // clears do not touch it.
            mutableTaskLists.postValue(new TaskSelectionAdapter.TaskSnapshot(new ArrayList<>(taskLists.allTasks), new ArrayList<>(taskLists.favorites)));
        }
    }

}
