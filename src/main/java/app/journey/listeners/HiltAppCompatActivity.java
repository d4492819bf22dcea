/*
 * Base activity that gives its subclass a lazily created Hilt activity component and a Hilt-aware
 * view model factory. Injection itself is done by the listener registered in the constructor,
 * through the shared injected flag.
 */
package app.journey.listeners;

import androidx.lifecycle.ViewModelProvider;

import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

// Activity base whose injection runs once its context becomes available.
public abstract class HiltAppCompatActivity extends AppCompatActivity implements GeneratedComponentManager {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * ActivityContextListener reads and sets this flag, so injection happens at most once per
     * instance.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The volatile field and the lock make concurrent first calls share one component manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public HiltAppCompatActivity() {
        // Registered in the constructor so the callback is already in place whenever AppCompatActivity
        // delivers it.
        this.addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models requested from this activity go through Hilt.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
