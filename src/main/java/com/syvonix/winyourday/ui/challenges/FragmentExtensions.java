package com.syvonix.winyourday.ui.challenges;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.Calendar;
import java.util.Locale;

/**
 * Small helpers the challenge screens share (R8 outlines of calendar and view-model factory code).
 */
public final class FragmentExtensions {
    private FragmentExtensions() {
    }

    /** Now in the given locale with two fields set, e.g. (11, 0, 12, 0) gives the hour and minute 0. */
    public static Calendar createCalendar(Locale locale, int field1, int value1, int field2, int value2) {
        Calendar calendar = Calendar.getInstance(locale);
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(field1, value1);
        calendar.set(field2, value2);
        return calendar;
    }

    /** The activity's default factory, as {@code activityViewModels()} uses it. */
    public static ViewModelProvider.Factory getDefaultViewModelFactory(Fragment fragment, String description) {
        return fragment.requireActivity().getDefaultViewModelProviderFactory();
    }
}
