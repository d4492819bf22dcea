/*
 * Orders TaskData items by title with Kotlin's compareValues; the fragment applies it when the
 * checked id matches none of the three sort buttons.
 */
package com.syvonix.winyourday.ui.sortemotionlist;

import app.data.TaskData;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class LastUsedComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((TaskData) first).title,
                ((TaskData) second).title);
    }
}
