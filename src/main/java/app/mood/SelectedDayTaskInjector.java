/*
 * Component entry point that injects dependencies into a SelectedDayTaskBottomSheet.
 */
package app.mood;

import com.syvonix.winyourday.ui.mood.SelectedDayTaskBottomSheet;

public interface SelectedDayTaskInjector
{
    void inject(final SelectedDayTaskBottomSheet fragment);
}
