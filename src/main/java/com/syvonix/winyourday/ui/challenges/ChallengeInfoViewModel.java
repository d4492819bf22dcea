/*
 * Backs the challenge detail screen. It registers as a TaskDatabase listener, and each onExit
 * notification launches a reload of the challenge and its tasks for challengeId, publishing both
 * together as a ChallengeDataAndTasks through mutableData, while cachedData keeps the latest
 * published value.
 */
package com.syvonix.winyourday.ui.challenges;

import app.util.DateFormatter;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.data.ChallengeData;
import app.data.DayEventListener;
import app.data.TaskData;
import app.data.TaskDatabase;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.internal.Intrinsics;

import app.util.Logger;

import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class ChallengeInfoViewModel extends ViewModel implements DayEventListener {
    /**
     * Set together with mutableData on each successful load; left unchanged when a load finds no
     * challenge or fails.
     */
    public ChallengeDataAndTasks cachedData;
    public TaskData cachedTask;
    public long challengeId = 0;
    public final TaskDatabase dataBaseHandler;
    public final MutableLiveData<ChallengeDataAndTasks> mutableData;
    /**
     * Refers to the very same object as mutableData, typed as a plain MutableLiveData.
     */
    public final MutableLiveData exposedData;

    public static final class ChallengeDataAndTasks {
        public final ChallengeData challengeData;
        public final List<TaskData> tasks;

        /**
         * Decides whether the challenge can be marked done, judged from a calendar built by
         * createCalendar.
         */
        public final boolean canMarkDone(TaskDatabase taskDatabase) {
            Calendar createCalendar = FragmentExtensions.createCalendar(Locale.US, 11, 0, 12, 0);
            long normalizeMillis = DateFormatter.clearSecondsAndMillis(createCalendar);
            ChallengeData challengeData = this.challengeData;
            // The normalized value is compared here and the raw calendar millis below. Example:
            // with endDate E, a normalized value of E+1 returns true at once.
            if (normalizeMillis > challengeData.endDate) {
                return true;
            }
            // Any raw millis other than endDate, such as an earlier day, returns false.
            if (createCalendar.getTimeInMillis() != challengeData.endDate) {
                return false;
            }
            TaskData taskData = null;
            // Finds the first task dated exactly at the calendar's millis; only that task's done
            // state counts, and with no such task the answer is false.
            Iterator<TaskData> it = this.tasks.iterator();
            while (it.hasNext()) {
                TaskData next = it.next();
                if (next.taskDate == createCalendar.getTimeInMillis()) {
                    taskData = next;
                    break;
                }
            }
            if (taskData != null) {
                return taskDatabase.isTaskDone(createCalendar.getTimeInMillis(), taskData);
            }
            return false;
        }

        public ChallengeDataAndTasks(ChallengeData challengeData, ArrayList arrayList) {
            this.challengeData = challengeData;
            this.tasks = arrayList;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ChallengeDataAndTasks)) {
                return false;
            }
            ChallengeDataAndTasks challengeDataAndTasks = (ChallengeDataAndTasks) obj;
            if (!Intrinsics.areEqual(this.challengeData, challengeDataAndTasks.challengeData)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.tasks, challengeDataAndTasks.tasks)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Challenge hash times 31 plus tasks hash, matching equals, which compares both
            // fields.
            return this.tasks.hashCode() + (this.challengeData.hashCode() * 31);
        }

        @Override
        public final String toString() {
            return "ChallengeDataAndTasks(challengeData=" + this.challengeData + ", tasks=" + this.tasks + ")";
        }
    }

    /**
     * This registration is undone in onCleared, so the database stops calling a cleared model.
     */
    public ChallengeInfoViewModel(TaskDatabase taskDatabase) {
        Intrinsics.checkNotNullParameter(taskDatabase, "dataBaseHandler");
        this.dataBaseHandler = taskDatabase;
        MutableLiveData<ChallengeDataAndTasks> mutableLiveData = new MutableLiveData<>();
        this.mutableData = mutableLiveData;
        this.exposedData = mutableLiveData;
        taskDatabase.listeners.add(this);
    }

    @Override
    public final void onCleared() {
        this.dataBaseHandler.listeners.remove(this);
    }

    public final TaskData getTask() {
        // Loaded once for the current challengeId and then reused even if challengeId changes; a
        // null result is retried.
        if (this.cachedTask == null) {
            this.cachedTask = this.dataBaseHandler.getTaskForChallenge(this.challengeId);
        }
        return this.cachedTask;
    }

    @Override
    public final void onEnter() {
    }

    @Override
    public final void onExit() {
        Logger.log("onDataChanged");
        // EmptyCoroutineContext adds nothing, so the reload runs on viewModelScope's main-thread
        // dispatcher, which setValue requires, and it is cancelled when the model is cleared.
        BuildersKt.launch(
                ViewModelKt.getViewModelScope(this),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new ChallengeLoadCoroutine(null));
    }

    @DebugMetadata(c = "com.syvonix.winyourday.ui.challenges.ChallengeInfoViewModel$onDataChanged$1", f = "ChallengeInfoViewModel.kt", l = {}, m = "invokeSuspend")
    final class ChallengeLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            return ((ChallengeLoadCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }

        ChallengeLoadCoroutine(Continuation continuation) {
            super(2, (Continuation) continuation);
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new ChallengeLoadCoroutine(continuation);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            // Any exception from the queries or the cast is swallowed, leaving mutableData and
            // cachedData as they were.
            try {
                ChallengeInfoViewModel challengeInfoViewModel = ChallengeInfoViewModel.this;
                // Tasks are read before the challenge; the list is cast to ArrayList for the
                // ChallengeDataAndTasks constructor.
                List tasksForChallenge = challengeInfoViewModel.dataBaseHandler.getTasksForChallenge(challengeInfoViewModel.challengeId);
                ChallengeInfoViewModel challengeInfoViewModel2 = ChallengeInfoViewModel.this;
                ChallengeData challenge = challengeInfoViewModel2.dataBaseHandler.getChallenge(challengeInfoViewModel2.challengeId);
                // A missing challenge publishes nothing, so observers keep the previous value.
                if (challenge != null) {
                    ChallengeDataAndTasks challengeDataAndTasks = new ChallengeDataAndTasks(challenge, (ArrayList) tasksForChallenge);
                    ChallengeInfoViewModel.this.cachedData = challengeDataAndTasks;
                    ChallengeInfoViewModel.this.mutableData.setValue(challengeDataAndTasks);
                }
            } catch (Exception ignored) {
            }
            return Unit.INSTANCE;
        }
    }
}
