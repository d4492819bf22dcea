/*
 * Reads the emotion templates twice, once as an id order from a raw query on tasksDb and once as
 * TaskData from getDefaultTasks, then sorts the second by the first and posts the result to the
 * view model's LiveData. It runs as a coroutine, so create and invoke only build and start a run.
 */
package app.ui.home;

import android.database.Cursor;

import app.data.TaskData;

import com.syvonix.winyourday.ui.home.GetEmotionsViewModel;

import java.util.ArrayList;
import java.util.Comparator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body of GetEmotionsViewModel: loads every emotion template and posts the list, in the
 * saved order, to mutableEmotions.
 */
public final class LoadGetEmotions extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GetEmotionsViewModel viewModel;

    public LoadGetEmotions(GetEmotionsViewModel viewModel, Continuation<?> continuation) {
        super(2, (Continuation<Object>) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each run gets a fresh instance bound to its own continuation; the scope value passed in
        // is not used.
        return (Continuation<Unit>) (Continuation) new LoadGetEmotions(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadGetEmotions) (Object) create((CoroutineScope) scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The templates follow the saved order_id, as the select-emotion list and the search read them.
        ArrayList<Long> order = new ArrayList<>();
        try (Cursor cursor = viewModel.dataBase.getReadableDatabase().rawQuery("select * from tasksDb WHERE ((task_date=0 OR task_date IS NULL) AND challengeId=0) ORDER BY order_id", null)) {
            while (cursor.moveToNext()) {
                // Only the created column is read, and the try block closes the cursor even when a
                // read throws.
                order.add(cursor.getLong(cursor.getColumnIndex("created")));
            }
        }
        ArrayList<TaskData> emotions = viewModel.dataBase.getDefaultTasks();
        // A template whose id the query did not return gets index -1 and sorts before all others;
        // List.sort is stable, so ties keep the order getDefaultTasks gave.
        emotions.sort(Comparator.comparingInt(emotion -> order.indexOf(emotion.createdId)));
        // postValue may be called off the main thread; observers then receive the list on the main
        // thread.
        viewModel.mutableEmotions.postValue(emotions);
        return Unit.INSTANCE;
    }
}
