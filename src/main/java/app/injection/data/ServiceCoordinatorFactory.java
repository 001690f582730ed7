/*
 * Builds a DeviceTokenPresenter from an Android Context, a BramelorService, a PushTokenProvider
 * and a UserSessionManager. The constructor or create stores the four providers, and get resolves
 * all of them each time it runs, so every call yields a new presenter built from whatever each
 * provider returns at that moment.
 */
package app.injection.data;

import android.content.Context;

import br.com.bramelor.data.BramelorService;

import app.analytics.setup.UserSessionManager;
import app.notification.factory.PushTokenProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceCoordinatorFactory implements Factory<DeviceTokenPresenter> {
  public final Provider<Context> contextProvider;

  public final Provider<BramelorService> serviceProvider;

  public final Provider<PushTokenProvider> mapperProvider;

  /**
   * Holds the UserSessionManager provider, which get passes as the last constructor argument.
   */
  public final Provider<UserSessionManager> repositoryProvider;

  public ServiceCoordinatorFactory(Provider<Context> contextProvider,
      Provider<BramelorService> serviceProvider,
      Provider<PushTokenProvider> mapperProvider,
      Provider<UserSessionManager> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
    this.mapperProvider = mapperProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeviceTokenPresenter get() {
    // Arguments go in the order context, service, push token provider, then session manager, and
    // the field named mapperProvider is the one that supplies the PushTokenProvider.
    return new DeviceTokenPresenter(contextProvider.get(), serviceProvider.get(), mapperProvider.get(), repositoryProvider.get());
  }

  public static ServiceCoordinatorFactory create(Provider<Context> contextProvider,
      Provider<BramelorService> serviceProvider,
      Provider<PushTokenProvider> mapperProvider,
      Provider<UserSessionManager> repositoryProvider) {
    return new ServiceCoordinatorFactory(contextProvider, serviceProvider, mapperProvider, repositoryProvider);
  }
}
