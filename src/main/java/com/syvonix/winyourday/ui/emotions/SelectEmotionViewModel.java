/*
 * Keeps a list of tasks in mutableEmotions, which is also exposed as emotions, filled by
 * PostListCoroutine. A load is launched in the view-model scope once at construction and again on
 * every onExit call. The view model joins the database listeners in its constructor and leaves
 * them in onCleared. EmptyCoroutineContext adds no dispatcher, so each load runs on the scope's
 * own dispatcher.
 */
package com.syvonix.winyourday.ui.emotions;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.data.DayEventListener;
import app.data.TaskData;
import app.data.TaskDatabase;
import app.emotions.PostListCoroutine;

import app.util.Logger;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.ViewModelKt;

import java.util.List;

public final class SelectEmotionViewModel extends ViewModel
        implements DayEventListener {

    public final TaskDatabase dataBase;

    public final MutableLiveData<List<TaskData>> mutableEmotions;
    public final MutableLiveData<List<TaskData>> emotions;


    public SelectEmotionViewModel(final TaskDatabase dataBaseHandler) {
        dataBase = dataBaseHandler;
        mutableEmotions = new MutableLiveData<>();
        emotions = mutableEmotions;
        dataBaseHandler.listeners.add(this);

        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PostListCoroutine(this, null));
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
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PostListCoroutine(this, null));
    }

}
