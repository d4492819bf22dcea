/*
 * Keeps the task list in mutableEmotions, exposed also as emotions and filled by LoadGetEmotions.
 * It loads once at construction and again on each onExit call, and it joins the database listeners
 * until onCleared. filterEmotionsByIds maps a list of ids to tasks from whatever list value is
 * currently held.
 */
package com.syvonix.winyourday.ui.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.data.DayEventListener;
import app.data.TaskData;
import app.data.TaskDatabase;

import app.ui.home.LoadGetEmotions;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.util.Logger;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class GetEmotionsViewModel extends ViewModel
        implements DayEventListener {

    public final TaskDatabase dataBase;

    public final MutableLiveData<List<TaskData>> mutableEmotions;
    public final MutableLiveData emotions;


    public GetEmotionsViewModel(final TaskDatabase dataBaseHandler) {
        dataBase = dataBaseHandler;
        mutableEmotions = new MutableLiveData<>();
        emotions = mutableEmotions;
        dataBaseHandler.listeners.add(this);

        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadGetEmotions(this, null));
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
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadGetEmotions(this, null));
    }

    /**
     * Keeps input order. For each id it takes the first loaded task whose createdId matches, skips
     * ids with no match and repeats duplicates; for example ids 5, 9, 5 with tasks 5 and 7 loaded
     * give task 5 twice. Before any list is loaded the result is empty.
     */
    public final ArrayList<TaskData> filterEmotionsByIds(ArrayList<Long> emotions) {

        ArrayList<TaskData> filteredEmotions = new ArrayList<>();

        for (Long targetId : emotions) {

            List<TaskData> tmp = mutableEmotions.getValue();
            List<TaskData> itemq = null;
            if (tmp != null) {
                itemq = tmp.stream()
                        .filter(item -> item.createdId == targetId)
                        .collect(Collectors.toList());
            }

            if (itemq != null && !itemq.isEmpty()) {
                TaskData item = itemq.get(0);
                filteredEmotions.add(item);
            }
        }

        return filteredEmotions;
    }

}
