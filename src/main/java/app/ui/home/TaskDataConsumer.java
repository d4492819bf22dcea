/*
 * One-argument function that forwards a TaskData to the owning TodaysAdapter's onEmotionClick
 * callback and always returns Unit.
 */
package app.ui.home;

import app.data.TaskData;
import app.util.Logger;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TaskDataConsumer extends Lambda implements Function1 {
    public final TodaysAdapter owner;

    public TaskDataConsumer(TodaysAdapter todaysAdapter) {
        super(1);
        this.owner = todaysAdapter;
    }

    @Override
    public final Object invoke(Object o) {
        TaskData taskData = (TaskData) o;
        // A null argument fails here, before the callback runs, and the try below does not catch
        // it.
        Intrinsics.checkNotNullParameter(taskData, "taskData");
        try {
            this.owner.onEmotionClick.invoke(taskData);
        } catch (Exception e) {
            // Failures of the click handler are logged, not passed on to the caller
            Logger.logError(e);
        }
        return Unit.INSTANCE;
    }
}
