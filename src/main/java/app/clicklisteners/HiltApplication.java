/*
 * Base application that owns an ApplicationComponentManager, whose supplier builds an AppComponent
 * from this application. onCreate injects the WinYourDayApplication fields through it.
 */
package app.clicklisteners;

import android.app.Application;

import com.syvonix.winyourday.WinYourDayApplication;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltApplication extends Application implements GeneratedComponentManager<Object> {
  /**
   * The manager calls the supplier on the first generatedComponent() call and returns that same
   * component afterwards.
   */
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          return new AppComponent(new ApplicationContextModule(HiltApplication.this));
        }
      });

  public boolean injected = false;

  @Override
  public void onCreate() {
    if (!injected) {
      // Injection runs before Application.onCreate. The cast throws ClassCastException unless this
      // object is a WinYourDayApplication.
      injected = true;
      ((ApplicationInjector) generatedComponent()).injectApplication((WinYourDayApplication) this);
    }
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }
}
