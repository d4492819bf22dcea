/*
 * Holds the state of a journey entry being edited so it outlives activity recreation: chosen
 * emotion and entry, entry date, intensity, primary flag and the primary and secondary emotion id
 * lists, plus LiveData for those lists. reset returns the emotion, entry, date, intensity, flag
 * and lists to their starting values; savedTime, hasChanged and the LiveData are left untouched.
 */
package com.syvonix.winyourday.ui.journey;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.data.EmotionJourneyItem;
import app.data.TaskData;
import app.data.TaskDatabase;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AddJourneyEntryViewModel extends ViewModel {

    public TaskData selectedEmotion;
    public EmotionJourneyItem selectedEntry;
    public long entryDate;
    public long savedTime;
    public boolean hasChanged;
    public final ArrayList<Long> primaryEmotionIds = new ArrayList<>();
    public final ArrayList<Long> secondaryEmotionIds = new ArrayList<>();
    public boolean isPrimary = true;
    /**
     * Starts at 1, the lowest value the activity's picker allows.
     */
    public int intensity = 1;

    public final MutableLiveData<List<Long>> primaryEmotionsLiveData = new MutableLiveData<>();
    public final MutableLiveData primaryEmotions = primaryEmotionsLiveData;
    public final MutableLiveData<List<Long>> secondaryEmotionsLiveData = new MutableLiveData<>();
    public final MutableLiveData secondaryEmotions = secondaryEmotionsLiveData;

    /**
     * Checks that the database argument is non-null but does not keep it.
     */
    public AddJourneyEntryViewModel(TaskDatabase dataBaseHandler) {
        Intrinsics.checkNotNullParameter(dataBaseHandler, "dataBaseHandler");
    }

    public final void reset() {
        this.selectedEmotion = null;
        this.selectedEntry = null;
        this.secondaryEmotionIds.clear();
        this.primaryEmotionIds.clear();
        this.intensity = 1;
        this.entryDate = 0L;
        this.isPrimary = true;
    }
}
