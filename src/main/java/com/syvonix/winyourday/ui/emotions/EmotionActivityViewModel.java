/*
 * Holds one selected task and a time-limited list of entries for a screen, and loads both on the
 * IO dispatcher inside the view-model scope. setEmotionId stores the chosen id and starts
 * EmotionIdSetter. loadEntries turns a range code into a start timestamp and starts
 * EmotionDataSinceLoader with it. The view model joins the database's listeners when it is built
 * and leaves them in onCleared. Each onExit call re-reads the selected task and reloads entries
 * with the last stored range, and it does nothing until an id has been selected.
 */
package com.syvonix.winyourday.ui.emotions;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.data.DayEventListener;
import app.data.TaskData;
import app.data.TaskDatabase;
import app.emotions.EmotionDataSinceLoader;
import app.emotions.EmotionIdSetter;

import kotlinx.coroutines.Dispatchers;

import kotlin.NoWhenBranchMatchedException;

import app.util.Logger;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.lifecycle.ViewModelKt;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class EmotionActivityViewModel extends ViewModel
        implements DayEventListener {

    public final TaskDatabase dataBase;

    public final MutableLiveData<TaskData> mutableEntry;
    /**
     * Same object as mutableEntry under a second, raw-typed name, so posting to mutableEntry
     * updates observers of either field.
     */
    public final MutableLiveData entry;

    public final MutableLiveData<List<TaskData>> mutableEntries;
    public final MutableLiveData entries;

    /**
     * Stays null until setEmotionId runs; onExit uses that null to skip reloading.
     */
    public Long selectedId;

    // 1 = last week, 2 = last month, 3 = last three months, 4 = last year, 5 = everything
    public int timeRange = 1;


    /**
     * Adding this to listeners is what lets onExit be called; onCleared must remove it again.
     */
    public EmotionActivityViewModel(final TaskDatabase dataBaseHandler) {
        dataBase = dataBaseHandler;
        mutableEntry = new MutableLiveData<>();
        entry = mutableEntry;
        mutableEntries = new MutableLiveData<>();
        entries = mutableEntries;
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        dataBaseHandler.listeners.add(this);
    }

    @Override
    public final void onCleared() {
        dataBase.listeners.remove(this);
    }

    /**
     * Selects the task whose history is shown and loads it into entry.
     */
    public final void setEmotionId(long emotionId) {
        selectedId = emotionId;
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(),
                CoroutineStart.DEFAULT, new EmotionIdSetter(this, emotionId, null));
    }

    /**
     * Stores the range first so a later onExit reloads the same window. A code outside 1 to 5
     * throws NoWhenBranchMatchedException and starts no load.
     */
    public final void loadEntries(int timeRange) {
        this.timeRange = timeRange;
        long beginningDate;
        // start of the current day
        Calendar calendar = Calendar.getInstance(Locale.US);
        // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so the
        // calendar now sits at local midnight today and every window counts back from there.
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);

        switch (timeRange) {
            case 1: {
                // Field 6 is DAY_OF_YEAR; for example, midnight today minus seven days gives the
                // start of the day a week ago, and add rolls across month and year ends.
                calendar.add(6, -7);
                beginningDate = calendar.getTimeInMillis();
            }
            break;
            case 2: {
                // Field 2 is MONTH; add clamps the day of month, so going back one month from
                // March 31 gives the last day of February.
                calendar.add(2, -1);
                beginningDate = calendar.getTimeInMillis();
            }
            break;
            case 3: {
                calendar.add(2, -3);
                beginningDate = calendar.getTimeInMillis();
            }
            break;
            case 4: {
                // Field 1 is YEAR.
                calendar.add(1, -1);
                beginningDate = calendar.getTimeInMillis();
            }
            break;
            case 5: {
                // Zero is the epoch start, so the loader treats every later date as inside the
                // range.
                beginningDate = 0L;
            }
            break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        BuildersKt.launch(ViewModelKt.getViewModelScope(this),
                Dispatchers.getIO(),
                CoroutineStart.DEFAULT, new EmotionDataSinceLoader(this, beginningDate,
                        null));
    }

    @Override
    public final void onEnter() {
    }

    @Override
    public final void onExit() {
        Logger.log("onDataChanged");

        Number id = selectedId;
        if (id != null) {
            long itemId = id.longValue();
            // postValue rather than setValue lets this run on a background thread.
            TaskData tmp = TaskDatabase.findTaskByCreated(dataBase, itemId);
            mutableEntry.postValue(tmp);

            // Reuses the stored range so the list keeps the window the user last chose.
            loadEntries(timeRange);
        }
    }

}
