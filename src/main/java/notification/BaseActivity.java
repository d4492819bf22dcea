/*
 * Its component casts to NotificationActivityCallback, and inject binds the activity through that
 * callback's bindActivity. The cast in inject means only a NotificationActivity subclass can use
 * this base. View models come from Hilt's activity factory, which is built around the default one.
 */
package notification;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.syvonix.winyourday.ui.notificationactivity.NotificationActivity;

import app.notification2.NotificationActivityCallback;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of NotificationActivity: builds the activity component lazily and injects the
 * activity once, as soon as its context is available.
 */
public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that a thread seeing it non-null also sees a fully built manager, which the
     * double-checked locking in generatedComponent relies on.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object lock = new Object();

    public boolean injected = false;

    public BaseActivity() {
        super();
        // Context-available listeners fire before onCreate runs, so injected fields are set by
        // then.
        addOnContextAvailableListener(context -> inject());
    }

    protected void inject() {
        // Guards against binding twice if inject is reached again.
        if (!injected) {
            injected = true;
            ((NotificationActivityCallback) generatedComponent()).bindActivity((NotificationActivity) this);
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
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
