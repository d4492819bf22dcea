package app.data;

import java.util.Comparator;

import app.util.ComparableUtils;

public  final class TitleComparator<T> implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        // Both arguments must be TaskData; anything else throws ClassCastException.
        final TaskData location1 = (TaskData) lhs;
        final TaskData location2 = (TaskData) rhs;

        return ComparableUtils.compareText(location1.title, location2.title);
    }
}
