package app.clicklisteners;

import com.syvonix.winyourday.MainActivity;

/**
 * ActivityInjector reaches this by casting the activity's component.
 */
public interface MainActivityInjector {
  /** Injects the Hilt fields in {@link MainActivity}. */
  void injectMainActivity(MainActivity mainActivity);
}
