/*
 * Base activity that performs Hilt member injection by hand. The constructor registers a
 * HiltInjectCallback that injects once the context exists. generatedComponent lazily creates a
 * single ActivityComponentManager. The default ViewModel factory is replaced by Hilt's activity
 * factory, which wraps the superclass factory.
 */
package app.premium;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class HiltBaseActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the unsynchronized null check in generatedComponent sees a fully published
     * manager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object lock = new Object();

    /**
     * Set by HiltInjectCallback before it injects, so a repeated callback skips injection.
     */
    public boolean injected = false;

    public HiltBaseActivity() {
        super();
        addOnContextAvailableListener(new HiltInjectCallback(this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
