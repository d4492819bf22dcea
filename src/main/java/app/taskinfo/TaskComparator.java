/*
 * Raw Comparator over TaskData elements; its type parameter is unused and each argument is cast to
 * TaskData.
 */
package app.taskinfo;

import java.util.Comparator;

import app.data.TaskData;
import kotlin.comparisons.ComparisonsKt;

import kotlin.comparisons.ComparisonsKt;

// Orders tasks by their title.
public final class TaskComparator<T> implements Comparator {

    @Override
    public final int compare(Object note1, Object note2) {
        // compareValues puts null titles before non-null ones.
        return ComparisonsKt.compareValues(((TaskData) note1).title, ((TaskData) note2).title);
    }
}
