/*
 * Wires TaskNotificationDialogActivity into Hilt. A context listener set in the constructor calls
 * inject. inject asks generatedComponent for the activity component, which is built once, and
 * passes the activity to its NotificationActivityInjector method.
 */
package app.notification2;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.syvonix.winyourday.ui.notificationactivity.TaskNotificationDialogActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of TaskNotificationDialogActivity: builds the activity component lazily and injects the
 * activity once, as soon as its context is available.
 */
public abstract class HiltTaskNotificationDialogActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * This is null until first use. Being volatile works with the double-checked lock in
     * generatedComponent, so only one manager is ever built.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object lock = new Object();

    public boolean injected = false;

    public HiltTaskNotificationDialogActivity() {
        super();
        addOnContextAvailableListener(context -> inject());
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before the component call, so any later call of inject does nothing.
            injected = true;
            ((NotificationActivityInjector) generatedComponent()).inject((TaskNotificationDialogActivity) this);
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
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one, so view models of this activity can take injected
        // constructor arguments.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
