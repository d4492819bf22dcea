/*
 * Base activity that lazily creates its ActivityComponentManager and registers ActivityInjector,
 * so MainActivity members are injected when the context becomes available.
 */
package app.clicklisteners;

import androidx.lifecycle.ViewModelProvider;

import androidx.appcompat.app.AppCompatActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {
  public final Object componentManagerLock = new Object();

  /**
   * volatile lets the unlocked check in generatedComponent() see a fully built manager.
   */
  public volatile ActivityComponentManager componentManager;

  /**
   * Written by ActivityInjector; once it is true, later context callbacks skip injection.
   */
  public boolean injected = false;

  public HiltActivityBase() {
    // Registered in the constructor so the listener exists before the context becomes available.
    addOnContextAvailableListener(new ActivityInjector(this));
  }

  /**
   * Creates the component manager on first use, guarded by double-checked locking.
   */
  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory wraps the superclass factory, which handles the view models that
    // Hilt does not provide.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
