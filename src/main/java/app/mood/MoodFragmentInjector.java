/*
 * Component entry point that injects dependencies into an AddTodayMoodBottomSheet.
 */
package app.mood;

import com.syvonix.winyourday.ui.mood.AddTodayMoodBottomSheet;

public interface MoodFragmentInjector
{
    void inject(final AddTodayMoodBottomSheet fragment);
}
