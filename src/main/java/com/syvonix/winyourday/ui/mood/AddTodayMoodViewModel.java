/*
 * Holds the draft for recording a mood: a calendar at the start of today, a mood value starting at
 * 80, an empty note and a moodData that starts null.
 */
package com.syvonix.winyourday.ui.mood;

import androidx.lifecycle.ViewModel;

import app.data.MoodData;

import java.util.Calendar;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class AddTodayMoodViewModel extends ViewModel {
    public MoodData moodData;
    public Calendar calendar;
    public int moodValue;
    public String note;

    public AddTodayMoodViewModel() {
        // Locale.US fixes the calendar's week rules whatever the device locale; the time zone is
        // still the device default.
        Calendar instance = Calendar.getInstance(Locale.US);
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance(Locale.US)");
        this.calendar = instance;
        this.moodValue = 80;
        this.note = "";
        // Start of the current day
        instance.set(11, 0);
        this.calendar.set(12, 0);
        this.calendar.set(13, 0);
        this.calendar.set(14, 0);
    }
}
