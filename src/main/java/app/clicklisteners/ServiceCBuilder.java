package app.clicklisteners;

import android.app.Service;

import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builds the service component; AppComponent returns it from serviceComponentBuilder(). The
 * service must be set before build().
 */
public final class ServiceCBuilder implements ServiceComponentBuilder {
  public final AppComponent appComponent;

  public Service service;

  public ServiceCBuilder(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public ServiceCBuilder service(Service service) {
    this.service = Preconditions.checkNotNull(service);
    return this;
  }

  @Override
  public ServiceCImpl build() {
    Preconditions.checkBuilderRequirement(service, Service.class);
    return new ServiceCImpl(appComponent, service);
  }
}
