package app.ui.home;

import java.util.Comparator;

import app.data.TaskData;

/**
 * Orders TaskData by title; both arguments must be TaskData or the cast throws.
 */
public final class TaskNameComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        TaskData taskData = (TaskData) obj;
        TaskData taskData2 = (TaskData) obj2;
        return d5.a_2.o(taskData.title, taskData2.title);
    }
}
