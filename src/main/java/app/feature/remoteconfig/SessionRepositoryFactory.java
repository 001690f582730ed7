/*
 * Produces a RemoteConfigManager that combines a BramelorService with a RemoteConfigRepository.
 * Both are resolved through their providers at get() time rather than when the factory is created.
 */
package app.feature.remoteconfig;

import br.com.bramelor.data.BramelorService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionRepositoryFactory implements Factory<RemoteConfigManager> {
  public final Provider<BramelorService> serviceProvider;

  public final Provider<RemoteConfigRepository> sessionProvider;

  public SessionRepositoryFactory(Provider<BramelorService> serviceProvider,
      Provider<RemoteConfigRepository> sessionProvider) {
    this.serviceProvider = serviceProvider;
    this.sessionProvider = sessionProvider;
  }

  public static SessionRepositoryFactory create(Provider<BramelorService> serviceProvider,
      Provider<RemoteConfigRepository> sessionProvider) {
    return new SessionRepositoryFactory(serviceProvider, sessionProvider);
  }

  @Override
  public RemoteConfigManager get() {
    // The service is passed first and the repository second. Each call constructs a new manager,
    // so a caller that needs one shared instance must hold on to it.
    return new RemoteConfigManager(serviceProvider.get(), sessionProvider.get());
  }
}
