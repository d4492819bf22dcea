package app.clicklisteners;

/**
 * Only stores the component and module holder passed in.
 */
public final class ViewModelCFactory implements z7.a_2 {
  public final AppComponent appComponent;

  public final ActivityPremiumBinding moduleHolder;

  public ViewModelCFactory(AppComponent appComponent, ActivityPremiumBinding moduleHolder) {
    this.appComponent = appComponent;
    this.moduleHolder = moduleHolder;
  }

}
