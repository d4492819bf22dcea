package app.clicks;

import app.data.TaskData;

import java.util.Comparator;

// Orders tasks by their title.
public final class TaskNameComparator<T> implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        // Elements must be TaskData. Any other type throws ClassCastException here.
        TaskData item1 = (TaskData) o1;
        TaskData item2 = (TaskData) o2;
        return d5.a_2.o(item1.title, item2.title);
    }
}
