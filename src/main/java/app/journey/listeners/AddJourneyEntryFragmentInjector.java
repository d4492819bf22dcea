/*
 * Injection contract that the fragment's generated component is cast to when injecting an
 * AddJourneyEntryFragment.
 */
package app.journey.listeners;

import com.syvonix.winyourday.ui.journey.AddJourneyEntryFragment;

public interface AddJourneyEntryFragmentInjector {
    void inject(AddJourneyEntryFragment fragment);
}
