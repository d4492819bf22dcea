/*
 * Contract that AddDayTasksFragmentBase casts its Hilt component to for first-attach injection.
 */
package app.taskinfo;

import com.syvonix.winyourday.ui.tasks.AddDayTasksFragment;

public interface AddDayTasksInjector {
    void inject(AddDayTasksFragment fragment);
}
