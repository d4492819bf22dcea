/*
 * Holds the mood scale bounds and their labels; the labels start empty and both bounds start at 0.
 */
package com.syvonix.winyourday.ui.mood;

import androidx.lifecycle.ViewModel;

public final class MoodSettingsViewModel extends ViewModel {
    public CharSequence minLabel = "";
    public CharSequence maxLabel = "";
    public int minMood;
    public int maxMood;

    public MoodSettingsViewModel() {
    }
}
