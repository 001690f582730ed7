/*
 * Wraps a BramelorService provider so that a remote config data source can be requested later. The
 * service is resolved only when get() is called, not when the factory is built.
 */
package app.feature.remoteconfig;

import br.com.bramelor.data.BramelorService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a RemoteConfigRemoteDataSource on top of BramelorService, with a new one on every get().
 */
public final class UserRepositoryFactory implements Factory<RemoteConfigRemoteDataSource> {
  public final Provider<BramelorService> serviceProvider;

  public UserRepositoryFactory(Provider<BramelorService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static UserRepositoryFactory create(Provider<BramelorService> serviceProvider) {
    return new UserRepositoryFactory(serviceProvider);
  }

  @Override
  public RemoteConfigRemoteDataSource get() {
    // The provider is queried on each call, so whether successive data sources share one service
    // depends on that provider's binding.
    return new RemoteConfigRemoteDataSource(serviceProvider.get());
  }
}
