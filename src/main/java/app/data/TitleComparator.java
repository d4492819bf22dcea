/*
 * Orders TaskData by title with String.compareTo, so "Zebra" sorts before "apple"; any element
 * that is not a TaskData throws ClassCastException.
 */
package app.data;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public  final class TitleComparator<T> implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        final TaskData location1 = (TaskData) lhs;
        final TaskData location2 = (TaskData) rhs;

        return ComparisonsKt.compareValues(location1.title, location2.title);
    }
}
