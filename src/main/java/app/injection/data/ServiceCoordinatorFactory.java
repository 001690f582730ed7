package app.injection.data;

import android.content.Context;

import br.com.bramelor.data.BramelorService;

import app.analytics.setup.UserSessionManager;
import app.notification.factory.PushTokenProvider;

import f.d.d_2;
import h.a.a_2;

/**
 * The factory stores providers only, so resolution is deferred until get().
 */
public final class ServiceCoordinatorFactory implements d_2<DeviceTokenPresenter> {
  public final a_2<Context> contextProvider;

  public final a_2<BramelorService> serviceProvider;

  public final a_2<PushTokenProvider> mapperProvider;

  public final a_2<UserSessionManager> repositoryProvider;

  public ServiceCoordinatorFactory(a_2<Context> contextProvider,
      a_2<BramelorService> serviceProvider,
      a_2<PushTokenProvider> mapperProvider,
      a_2<UserSessionManager> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
    this.mapperProvider = mapperProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeviceTokenPresenter get() {
    // The argument order must match the DeviceTokenPresenter constructor: context, service, push
    // token provider, session manager. Because the field names are misleading, go by the generic
    // types when reordering. Each call creates a new presenter.
    return new DeviceTokenPresenter(contextProvider.get(), serviceProvider.get(), mapperProvider.get(), repositoryProvider.get());
  }

  public static ServiceCoordinatorFactory create(a_2<Context> contextProvider,
      a_2<BramelorService> serviceProvider,
      a_2<PushTokenProvider> mapperProvider,
      a_2<UserSessionManager> repositoryProvider) {
    return new ServiceCoordinatorFactory(contextProvider, serviceProvider, mapperProvider, repositoryProvider);
  }
}
