/*
 * Collects the one Activity an ActivityCImpl needs and creates that component with the two parent
 * components this builder was given; activity(...) must be called before build().
 */
package app.clicklisteners;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builds the component of one activity. The activity must be set before build().
 */
public final class ActivityCBuilder implements ActivityComponentBuilder {
  public final AppComponent appComponent;

  public final ActivityRetainedCImpl activityRetainedCImpl;

  public Activity activity;

  public ActivityCBuilder(AppComponent appComponent, ActivityRetainedCImpl activityRetainedCImpl) {
    this.appComponent = appComponent;
    this.activityRetainedCImpl = activityRetainedCImpl;
  }

  @Override
  public ActivityCBuilder activity(Activity activity) {
    // A null activity is rejected at once with NullPointerException, and a second call replaces
    // the stored one.
    this.activity = Preconditions.checkNotNull(activity);
    return this;
  }

  @Override
  public ActivityCImpl build() {
    // Throws IllegalStateException when activity(...) was never called.
    Preconditions.checkBuilderRequirement(activity, Activity.class);
    return new ActivityCImpl(appComponent, activityRetainedCImpl, activity);
  }
}
