package app.reminder.injection;

import com.syvonix.winyourday.ui.reminder.TimePickerFragment;

/**
 * HiltTimePickerFragment casts the fragment's generated component to this type to inject
 * TimePickerFragment.
 */
public interface TimePickerFragmentInjector {
    void injectTimePickerFragment(TimePickerFragment fragment);
}
