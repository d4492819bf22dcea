package app.clicklisteners;

import android.app.Service;

/**
 * Service component. No service of the app has injected fields, so it only keeps its parents.
 */
public final class ServiceCImpl extends FragmentComponentBase {
  public final AppComponent appComponent;

  public final Service service;

  public ServiceCImpl(AppComponent appComponent, Service service) {
    this.appComponent = appComponent;
    this.service = service;
  }
}
