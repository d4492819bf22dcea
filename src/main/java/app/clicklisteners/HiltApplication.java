package app.clicklisteners;

import android.app.Application;

import com.syvonix.winyourday.WinYourDayApplication;

public abstract class HiltApplication extends Application implements c8.b_2 {
  public final dagger.hilt.android.internal.managers.d_2 componentManager =
      new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {
      });

  public boolean injected = false;

  @Override
  public void onCreate() {
    // Fields are injected before Application.onCreate runs. The cast fails for any application
    // class other than WinYourDayApplication.
    if (!injected) {
      injected = true;
      ((ApplicationInjector) b()).injectApplication((WinYourDayApplication) this);
    }
    super.onCreate();
  }

  @Override
  public final Object b() {
    return componentManager.b();
  }
}
