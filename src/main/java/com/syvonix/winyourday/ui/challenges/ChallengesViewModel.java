/*
 * Keeps the challenge list screen's data: ongoing and finished challenges, both taken from the
 * challengesDb table. The constructor registers the view model as a listener on the TaskDatabase,
 * and each onExit callback reloads every row. Rows are split by comparing their end date with the
 * current time, and the result is posted to challengeDataLiveData. getChallengeData starts the
 * same reload in a coroutine. unregisterListener undoes the constructor's registration.
 */
package com.syvonix.winyourday.ui.challenges;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.clicks.ChallengeDataContinuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import app.data.DayEventListener;
import app.data.TaskDatabase;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ChallengesViewModel extends ViewModel implements DayEventListener {
    public final TaskDatabase dataBaseHandler;
    public final ChallengeData challengeData;
    public final MutableLiveData<ChallengeData> challengeDataLiveData;
    /**
     * Raw-typed alias of challengeDataLiveData; both names refer to one LiveData.
     */
    public final MutableLiveData liveChallengeData;

    public ChallengesViewModel(TaskDatabase dataBaseHandler) {
        super();
        this.dataBaseHandler = dataBaseHandler;
        // This one holder is refilled on every reload instead of being replaced.
        challengeData = new ChallengeData(new ArrayList<>(), new ArrayList<>());
        challengeDataLiveData = new MutableLiveData<>(challengeData);
        liveChallengeData = challengeDataLiveData;
        // Registration happens at construction; unregisterListener must be called to remove it
        // from the database's listener list.
        dataBaseHandler.listeners.add(this);
    }

    public final void unregisterListener() {
        dataBaseHandler.listeners.remove(this);
    }

    @Override
    public final void onExit() {
        Logger.log("onDataChanged");
        // Not a copy: the shared lists are cleared in place, so anyone holding this object sees
        // them empty until refilled.
        ChallengeData copy = challengeData;
        copy.ongoing.clear();
        copy.finished.clear();
        SQLiteDatabase db = dataBaseHandler.getReadableDatabase();
        List<app.data.ChallengeData> taskChallengeList = new ArrayList<>();
        // Ordering by startDate keeps both lists in start order, since the loop below preserves
        // row order.
        Cursor cursor = db.rawQuery("select * from challengesDb order by startDate", null);
        app.data.ChallengeData taskChallenge;
        if (cursor != null) {
            Logger.log("getTaskChallengeList count: %d", cursor.getCount());
            while (cursor.moveToNext()) {
                long createdId = cursor.getLong(cursor.getColumnIndex("createdId"));
                long taskId = cursor.getLong(cursor.getColumnIndex("taskId"));
                long startDate = cursor.getLong(cursor.getColumnIndex("startDate"));
                long endDate = cursor.getLong(cursor.getColumnIndex("endDate"));
                String reward = cursor.getString(cursor.getColumnIndex("reward"));
                // rewardAll is stored as an integer; only 1 counts as true.
                boolean rewardAll = cursor.getInt(cursor.getColumnIndex("rewardAll")) == 1;
                taskChallenge = new app.data.ChallengeData(createdId, taskId, startDate, endDate, reward, rewardAll);
                taskChallengeList.add(taskChallenge);
            }
        }
        if (cursor != null)
            cursor.close();
        // Time is read once for all rows; endDate strictly before now means finished, and equal or
        // later means ongoing.
        long timeInMillis = System.currentTimeMillis();
        for (app.data.ChallengeData object : taskChallengeList) {
            if (object.endDate < timeInMillis) {
                copy.finished.add(object);
            } else
                copy.ongoing.add(object);
        }
        // postValue delivers on the main thread; the same instance is posted each time.
        challengeDataLiveData.postValue(copy);
    }

    @Override
    public final void onEnter() {}

    /**
     * Reloads both lists in the view model's scope, on the main thread like the database callbacks
     * that also reload them; the result arrives through challengeDataLiveData.
     */
    public final void getChallengeData() {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChallengeDataContinuation(this, null));
    }

    public static final class ChallengeData {
        public final List<app.data.ChallengeData> ongoing;
        public final List<app.data.ChallengeData> finished;

        /**
         * Stores the given lists themselves, and reloads fill them in place.
         */
        public ChallengeData(ArrayList ongoing, ArrayList finished) {
            this.ongoing = ongoing;
            this.finished = finished;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ChallengeData)) {
                return false;
            }
            ChallengeData other = (ChallengeData) o;
            // List equality compares the elements in order.
            if (!Objects.equals(ongoing, other.ongoing)) {
                return false;
            }
            if (!Objects.equals(finished, other.finished)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Combines both list hashes as 31 times ongoing plus finished, matching the fields
            // equals compares.
            int result = ongoing.hashCode() * 31;
            return finished.hashCode() + result;
        }

        @Override
        public final String toString() {
            return "ChallengeData(ongoing=" + ongoing + ", finished=" + finished + ")";
        }
    }
}
