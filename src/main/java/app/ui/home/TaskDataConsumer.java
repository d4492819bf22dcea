package app.ui.home;

import app.data.TaskData;

/**
 * Forwards a TaskData to the adapter's onEmotionClick handler.
 */
public final class TaskDataConsumer extends q8.i_2 implements p8.l_2 {
    public final TodaysAdapter owner;

    public TaskDataConsumer(TodaysAdapter todaysAdapter) {
        super(1);
        this.owner = todaysAdapter;
    }

    @Override
    public final Object i(Object o) {
        // An argument that is not a TaskData fails this cast before the handler runs.
        TaskData taskData = (TaskData) o;
        q8.h_2.f(taskData, "taskData");
        try {
            this.owner.onEmotionClick.i(taskData);
        } catch (Exception ignored) {
            // Failures of the click handler are ignored
        }
        // Same result whether the handler succeeded or threw.
        return f8.i_2.a;
    }
}
