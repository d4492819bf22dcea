package app.activities;

import com.syvonix.winyourday.ui.search.SearchJourneyEntriesActivity;

/**
 * BaseSearchEntriesActivity casts the activity's generated component to this type to inject
 * SearchJourneyEntriesActivity.
 */
public interface ActivityFieldsInjector {
    void inject(SearchJourneyEntriesActivity activity);
}
