/*
 * Sorts tasks by title using Kotlin's compareValues, which places a null title before any non-null
 * one.
 */
package app.clicks;

import app.data.TaskData;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

// Orders tasks by their title.
public final class TaskNameComparator<T> implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        TaskData item1 = (TaskData) o1;
        TaskData item2 = (TaskData) o2;
        return ComparisonsKt.compareValues(item1.title, item2.title);
    }
}
