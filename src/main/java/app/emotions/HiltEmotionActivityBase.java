/*
 * Wires EmotionActivity into Hilt. The constructor registers a context listener that calls inject.
 * Its first call builds the activity component through generatedComponent and hands the activity
 * to it, and later calls get back the same component.
 */
package app.emotions;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.syvonix.winyourday.ui.emotions.EmotionActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of EmotionActivity: owns its activity component, injects the activity once its
 * context is available (EmotionActivityCallback) and hands out Hilt's view model factory.
 */
public abstract class HiltEmotionActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * This stays null until generatedComponent first runs. It is volatile so the unlocked null
     * check sees a manager written under the lock.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public HiltEmotionActivityBase() {
        super();
        // Context-available listeners fire during the activity's super.onCreate, so injection
        // happens before the subclass body of onCreate uses injected fields.
        addOnContextAvailableListener(context -> inject());
    }

    public void inject() {
        // The flag is set before injecting, so a second context event leaves the activity alone
        // instead of injecting it twice.
        if (!injected) {
            injected = true;
            ((EmotionActivityCallback) generatedComponent()).onActivityReady((EmotionActivity) this);
        }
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
