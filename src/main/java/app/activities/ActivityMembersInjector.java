package app.activities;

import com.syvonix.winyourday.ui.search.SearchEmotionsActivity;

/**
 * BaseSearchActivity casts the activity's generated component to this type to inject
 * SearchEmotionsActivity.
 */
public interface ActivityMembersInjector {
    void inject(SearchEmotionsActivity activity);
}
