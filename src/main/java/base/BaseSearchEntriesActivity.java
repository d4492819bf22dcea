package base;

import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.search.SearchJourneyEntriesActivity;

import app.activities.ActivityFieldsInjector;

/**
 * Hilt base of SearchJourneyEntriesActivity: the search screen of BaseSearchActivity, injected
 * through ActivityFieldsInjector, with the layout activity_search_entries.
 */
public abstract class BaseSearchEntriesActivity extends BaseSearchActivity {

    @Override
    protected void injectMembers() {
        ((ActivityFieldsInjector) generatedComponent()).inject((SearchJourneyEntriesActivity) this);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_search_entries;
    }
}
