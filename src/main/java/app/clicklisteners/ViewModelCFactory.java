package app.clicklisteners;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Only stores the component and module holder passed in.
 */
public final class ViewModelCFactory implements ViewModelComponentBuilder {
  public final AppComponent appComponent;

  public final ActivityPremiumBinding moduleHolder;

  public ViewModelCFactory(AppComponent appComponent, ActivityPremiumBinding moduleHolder) {
    this.appComponent = appComponent;
    this.moduleHolder = moduleHolder;
  }

}
