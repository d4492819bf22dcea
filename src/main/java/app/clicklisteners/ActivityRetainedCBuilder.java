/*
 * Creates a new ActivityRetainedCImpl over the given AppComponent on each build(), with nothing to
 * set first.
 */
package app.clicklisteners;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;

/**
 * Builds the activity-retained component; AppComponent returns it from retainedComponentBuilder().
 */
public final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
  public final AppComponent appComponent;

  public ActivityRetainedCBuilder(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public ActivityRetainedCImpl build() {
    // No state is kept here, so repeated build() calls give separate retained components.
    return new ActivityRetainedCImpl(appComponent);
  }
}
