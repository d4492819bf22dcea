/*
 * Injects MainActivity's members once the activity's context becomes available. HiltActivityBase
 * registers this listener, which sets the activity's injected flag and asks the activity's
 * component to inject.
 */
package app.clicklisteners;

import android.content.Context;

import com.syvonix.winyourday.MainActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Injects the activity's members the first time it is called.
 */
public final class ActivityInjector implements OnContextAvailableListener {
  public final HiltActivityBase activity;

  public ActivityInjector(HiltActivityBase activity) {
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context context) {
    HiltActivityBase activity = this.activity;
    if (!activity.injected) {
      // The flag is set first. Both casts throw ClassCastException unless the component and the
      // activity are the expected types.
      activity.injected = true;
      ((MainActivityInjector) activity.generatedComponent()).injectMainActivity((MainActivity) activity);
    }
  }

}
