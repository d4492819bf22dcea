package app.clicklisteners;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;

public abstract class HiltActivityBase extends BaseActivity implements c8.b_2 {
  public final Object componentManagerLock = new Object();

  /**
   * volatile lets the unlocked check in b() see a fully built manager.
   */
  public volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  public boolean injected = false;

  public HiltActivityBase() {
    // Registered in the constructor so injection is in place before the activity's lifecycle
    // starts.
    p(new ActivityInjector(this));
  }

  /**
   * Creates the component manager on first use, guarded by double-checked locking.
   */
  @Override
  public final Object b() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.a_2(this);
        }
      }
    }
    return componentManager.b();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return a8.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
