/*
 * Orders TaskData by title through compareValues, which sorts a null title before any non-null
 * one.
 */
package app.ui.home;

import java.util.Comparator;

import app.data.TaskData;
import kotlin.comparisons.ComparisonsKt;

public final class TaskNameComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        TaskData taskData = (TaskData) obj;
        TaskData taskData2 = (TaskData) obj2;
        return ComparisonsKt.compareValues(taskData.title, taskData2.title);
    }
}
