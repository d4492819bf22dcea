/*
 * Collects the one Fragment a FragmentCImpl needs and creates it with the three parent components
 * passed in by ActivityCImpl.fragmentComponentBuilder(). fragment(...) must be called before
 * build().
 */
package app.clicklisteners;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builds the component of one fragment. The fragment must be set before build().
 */
public final class FragmentCBuilder implements FragmentComponentBuilder {
  public final AppComponent appComponent;

  public final ActivityRetainedCImpl activityRetainedCImpl;

  public final ActivityCImpl activityCImpl;

  public Fragment fragment;

  public FragmentCBuilder(AppComponent appComponent, ActivityRetainedCImpl activityRetainedCImpl,
      ActivityCImpl activityCImpl) {
    this.appComponent = appComponent;
    this.activityRetainedCImpl = activityRetainedCImpl;
    this.activityCImpl = activityCImpl;
  }

  @Override
  public FragmentCBuilder fragment(Fragment fragment) {
    // Null is rejected at once with NullPointerException; a later call replaces the stored
    // fragment.
    this.fragment = Preconditions.checkNotNull(fragment);
    return this;
  }

  @Override
  public FragmentCImpl build() {
    // Throws IllegalStateException if fragment(...) was never called.
    Preconditions.checkBuilderRequirement(fragment, Fragment.class);
    return new FragmentCImpl(appComponent, activityRetainedCImpl, activityCImpl, fragment);
  }
}
