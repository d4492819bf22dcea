package app.clicklisteners;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * Activity-retained component: survives configuration changes of one activity and hands out
 * its activity components. Its lifecycle is created once and cleared by Hilt when the activity
 * finishes.
 */
public final class ActivityRetainedCImpl extends ServiceInjectorBase {
  public final AppComponent appComponent;

  public final ActivityRetainedCImpl self = this;

  public Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

  public ActivityRetainedCImpl(AppComponent appComponent) {
    this.appComponent = appComponent;
    initialize();
  }

  private void initialize() {
    this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(
        ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());
  }

  @Override
  public ActivityCBuilder activityComponentBuilder() {
    return new ActivityCBuilder(appComponent, self);
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return provideActivityRetainedLifecycleProvider.get();
  }
}
