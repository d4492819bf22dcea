/*
 * Coroutine body that loads the selected item's task rows, dated from the start of a given day
 * onward, and publishes them to the view model. invoke builds a fresh copy through create and runs
 * invokeSuspend on it directly. invokeSuspend reads the view model's selectedId and database,
 * queries tasksDb newest first, maps each row to a TaskData and posts the list to mutableEntries.
 * Nothing is queried or posted when selectedId is null.
 */
package app.emotions;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvonix.winyourday.ui.emotions.EmotionActivityViewModel;

import app.data.TaskData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import app.util.DateFormatter;
import app.util.Logger;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Holds the view model and the since time so that each copy made by create runs the same query.
 */
@DebugMetadata(c = "com.syvonix.winyourday.ui.emotions.EmotionActivityViewModel$getEmotionDataSince$1", f = "EmotionActivityViewModel.kt", l = {}, m = "invokeSuspend")
public final class EmotionDataSinceLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EmotionActivityViewModel viewModel;
    // Epoch milliseconds; only the day matters, because the hour and minute are cleared before
    // querying.
    public final long since;

    public EmotionDataSinceLoader(EmotionActivityViewModel viewModel, long since, Continuation<? super EmotionDataSinceLoader> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
        this.since = since;
    }

    @Override
    public final Continuation<Unit> create(Object o, Continuation<?> continuation) {
        // Returns a new instance with the same view model and time, bound to the given
        // continuation.
        return (Continuation<Unit>) (Continuation) new EmotionDataSinceLoader(viewModel, since, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The first argument is not used; the copy runs synchronously, and invoke returns Unit
        // rather than a suspension marker.
        EmotionDataSinceLoader loader = (EmotionDataSinceLoader) (Continuation) create(o, (Continuation) o1);
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(o);
        EmotionActivityViewModel viewModel = this.viewModel;
        Number selectedId = viewModel.selectedId;
        if (selectedId != null) {
            long createdId = selectedId.longValue();
            SQLiteDatabase db = viewModel.dataBase.getReadableDatabase();
            ArrayList<TaskData> taskList = new ArrayList<>();
            Locale locale = Locale.US;
            Calendar sinceDay = Calendar.getInstance(locale);
            sinceDay.setTimeInMillis(since);
            // Hour and minute are zeroed here and the rest by clearSecondsAndMillis, so any time
            // on a day selects rows from that day's start; for example, 15:42 on the 5th starts at
            // the 5th's midnight.
            sinceDay.set(11, 0);
            sinceDay.set(12, 0);
            long startOfDay = DateFormatter.clearSecondsAndMillis(sinceDay);
            Calendar today = Calendar.getInstance(locale);
            today.setTimeInMillis(System.currentTimeMillis());
            today.set(11, 0);
            today.set(12, 0);
            today.set(13, 0);
            today.set(14, 0);
            today.getTimeInMillis();
            // Rows must belong to the selected createdId; both numbers are written into the SQL
            // text, and rows come back newest first.
            Cursor cursor = db.rawQuery(new StringBuilder().append("select * from tasksDb where task_date>=")
                    .append(startOfDay).append(" AND created=").append(createdId).append(" ORDER BY task_date DESC").toString(), null);
            if (cursor != null) {
                Logger.log("getTaskListForDay count: %d", cursor.getCount());
                while (cursor.moveToNext()) {
                    long created = cursor.getLong(cursor.getColumnIndex("created"));
                    long challengeId = cursor.getLong(cursor.getColumnIndex("challengeId"));
                    int isEdited = cursor.getInt(cursor.getColumnIndex("is_edited"));
                    int id = cursor.getInt(cursor.getColumnIndex("task_id"));
                    String title = cursor.getString(cursor.getColumnIndex("name"));
                    String note = cursor.getString(cursor.getColumnIndex("note"));
                    String iconPath = cursor.getString(cursor.getColumnIndex("icon_path"));
                    String emotionIcon = cursor.getString(cursor.getColumnIndex("task_icon"));
                    int color = cursor.getInt(cursor.getColumnIndex("color"));
                    String category = cursor.getString(cursor.getColumnIndex("category"));
                    int reactionCount = cursor.getInt(cursor.getColumnIndex("reaction_count"));
                    long taskDate = cursor.getLong(cursor.getColumnIndex("task_date"));
                    // is_edited equal to 1 is read as done, and any other value as not done.
                    boolean isDone = isEdited == 1;
                    // Rows keep their task_date here, unlike the list adapter, which passes 0.
                    taskList.add(new TaskData(created, title, note, id, category, color, emotionIcon, iconPath, challengeId, taskDate, reactionCount, isDone));
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            // postValue delivers the list to LiveData observers on the main thread, so this body
            // can run off that thread.
            viewModel.mutableEntries.postValue(taskList);
        }
        return Unit.INSTANCE;
    }
}
