/*
 * Adds Hilt injection to the add-or-edit emotion activity. The constructor registers
 * EmotionServiceBridge as a context-available listener. inject then asks the lazily built activity
 * component to initialize the activity. The default view-model factory is wrapped so that Hilt can
 * build injected view models.
 */
package app.emotions;

import androidx.lifecycle.ViewModelProvider;

import com.syvonix.winyourday.ui.emotions.AddOrEditEmotionActivity;

import androidx.appcompat.app.AppCompatActivity;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class HiltBaseActivity extends AppCompatActivity implements GeneratedComponentManager {

    /**
     * volatile plus componentLock gives double-checked locking. The manager is built at most once
     * even when several threads ask, and readers outside the lock see a fully built one.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltBaseActivity() {
        addOnContextAvailableListener(new EmotionServiceBridge(this));
    }

    /**
     * Injects the activity once, when its context becomes available (EmotionServiceBridge).
     */
    public void inject() {
        // The flag is set first, so a repeated callback never injects twice.
        if (!injected) {
            // The next line casts both the component and this, so only AddOrEditEmotionActivity
            // can extend this class; any other subclass fails with ClassCastException.
            injected = true;
            ((ActivityInitializer) generatedComponent()).initialize((AddOrEditEmotionActivity) this);
        }
    }

    @Override
    public final Object generatedComponent() {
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
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        // The platform factory is passed in as the fallback, so view models that Hilt does not
        // handle are still built the default way.
        return DefaultViewModelFactories.getActivityFactory(this, factory);
    }
}
