/*
 * Orders CalendarDay values by time, newest first: the arguments are compared swapped, so Jan 2
 * sorts before Jan 1. Arguments that aren't CalendarDay throw ClassCastException.
 */
package com.syvonix.winyourday.ui.challenges;

import kotlin.comparisons.ComparisonsKt;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Comparator;

public final class CalendarComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((CalendarDay) obj2).getCalendar().getTimeInMillis(), ((CalendarDay) obj).getCalendar().getTimeInMillis());
    }
}
