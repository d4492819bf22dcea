/*
 * Builds a search screen in two phases. When the activity first gets a context, the subclass's
 * fields are injected through a Hilt component that generatedComponent creates lazily. Then
 * onCreate inflates the layout chosen by layoutId, makes the toolbar the action bar, and takes the
 * hint and adapter from the subclass. BaseSearchEntriesActivity overrides injectMembers and
 * layoutId together to switch both the injector and the layout.
 */
package base;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.syvonix.winyourday.R;
import com.syvonix.winyourday.ui.search.SearchEmotionsActivity;

import app.activities.ActivityMembersInjector;
import app.util.ViewFinder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of SearchEmotionsActivity (and, through BaseSearchEntriesActivity, of
 * SearchJourneyEntriesActivity): injects it once a context is available, and shows a toolbar, a
 * search field and the result list. Every change of the search text goes to onQueryChanged.
 */
public abstract class BaseSearchActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Created at most once, on first use; volatile so a thread that sees it non-null also sees it
     * fully built.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Keeps injection to a single run even if the context-available callback fires again.
     */
    public boolean injected = false;
    /**
     * Set in onCreate and null before it, so nothing may read it earlier.
     */
    public SearchBinding binding;

    /**
     * The listener fires from ComponentActivity.onCreate. injectMembers casts this to
     * SearchEmotionsActivity, so any other subclass must override it, as BaseSearchEntriesActivity
     * does.
     */
    public BaseSearchActivity() {
        super();
        // Registered in the constructor, so the fields are injected before onCreate reads them.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                if (!injected) {
                    injected = true;
                    injectMembers();
                }
            }
        });
    }

    /** Injects the concrete search screen through its injector. */
    protected void injectMembers() {
        ((ActivityMembersInjector) generatedComponent()).inject((SearchEmotionsActivity) this);
    }

    /** Layout of the screen: a toolbar, the search field and the result list. */
    protected int layoutId() {
        // A layout returned by an override must have a LinearLayout root holding the toolbar,
        // searchInput and searchList ids, which SearchBinding.inflate looks up.
        return R.layout.activity_search_emotions;
    }

    /** Hint of the search field. */
    public abstract int getHintResId();

    /** The list adapter, created once in onCreate after injection. */
    public abstract RecyclerView.Adapter<?> createAdapter();

    /** Called with the whole search text after every change. */
    public abstract void onQueryChanged(String query);

    @Override
    public final Object generatedComponent() {
        // The unlocked test skips the lock once the manager exists; the locked test keeps two
        // threads from both creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt can supply this activity's view models.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called first because the context-available callback, and with it injection, has run once
        // super.onCreate returns, so createAdapter below sees the injected fields.
        super.onCreate(savedInstanceState);
        binding = SearchBinding.inflate(this, layoutId());
        setContentView(binding.rootView);
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Shows the up arrow; a press on it arrives in onOptionsItemSelected as
            // android.R.id.home.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        binding.searchInput.setHint(getHintResId());
        binding.searchList.setLayoutManager(new LinearLayoutManager(this));
        binding.searchList.setAdapter(createAdapter());
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passes the whole current text, not just the changed part; when the field is
                // cleared, this is an empty string.
                onQueryChanged(s.toString());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this activity and returns to whichever screen started it, rather than
            // navigating to a declared parent.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSearchRequested() {
        // Returning true reports the search key as handled, so the system search UI does not
        // start; the field just takes focus.
        binding.searchInput.requestFocus();
        return true;
    }

    /**
     * Views of the search layout.
     */
    public static final class SearchBinding {
        public final LinearLayout rootView;
        public final MaterialToolbar toolbar;
        public final TextInputEditText searchInput;
        public final RecyclerView searchList;

        public SearchBinding(LinearLayout rootView, MaterialToolbar toolbar, TextInputEditText searchInput, RecyclerView searchList) {
            this.rootView = rootView;
            this.toolbar = toolbar;
            this.searchInput = searchInput;
            this.searchList = searchList;
        }

        public static SearchBinding inflate(AppCompatActivity activity, int layoutId) {
            // With a null parent, the root's own layout_ attributes are not applied;
            // setContentView then gives it full size.
            View root = activity.getLayoutInflater().inflate(layoutId, null, false);
            // The root must be a LinearLayout or the cast throws. The three ids are not checked
            // here, so a layout lacking one leaves that field null.
            return new SearchBinding((LinearLayout) root,
                    (MaterialToolbar) ViewFinder.findChildViewById(R.id.toolbar, root),
                    (TextInputEditText) ViewFinder.findChildViewById(R.id.searchInput, root),
                    (RecyclerView) ViewFinder.findChildViewById(R.id.searchList, root));
        }
    }
}
