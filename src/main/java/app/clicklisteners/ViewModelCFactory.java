/*
 * Holds the app component and the ActivityRetainedCImpl given at construction, collects two
 * per-creation values, and builds a ViewModelProviderMap.
 */
package app.clicklisteners;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builds a ViewModelProviderMap for one view model creation. The saved state handle and the view
 * model lifecycle must both be set before build().
 */
public final class ViewModelCFactory implements ViewModelComponentBuilder {
  public final AppComponent appComponent;

  public final ActivityRetainedCImpl moduleHolder;

  public SavedStateHandle savedStateHandle;

  public ViewModelLifecycle viewModelLifecycle;

  public ViewModelCFactory(AppComponent appComponent, ActivityRetainedCImpl moduleHolder) {
    this.appComponent = appComponent;
    this.moduleHolder = moduleHolder;
  }

  @Override
  public ViewModelCFactory savedStateHandle(SavedStateHandle handle) {
    // checkNotNull throws NullPointerException on null; returning this allows chained calls.
    this.savedStateHandle = Preconditions.checkNotNull(handle);
    return this;
  }

  @Override
  public ViewModelCFactory viewModelLifecycle(ViewModelLifecycle lifecycle) {
    this.viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
    return this;
  }

  @Override
  public ViewModelProviderMap build() {
    // A value left unset makes build() throw IllegalStateException naming the missing class.
    Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
    Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
    // Only appComponent and moduleHolder are passed on; the handle and the lifecycle are checked
    // but not stored in the map.
    return new ViewModelProviderMap(appComponent, moduleHolder);
  }
}
