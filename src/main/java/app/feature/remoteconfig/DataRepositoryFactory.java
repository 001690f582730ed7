/*
 * Builds a RemoteConfigRepository from a local and a remote data source, each pulled from its own
 * provider only when get() runs. create() and the constructor both just wrap the same two
 * providers.
 */
package app.feature.remoteconfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataRepositoryFactory implements Factory<RemoteConfigRepository> {
  public final Provider<RemoteConfigLocalDataSource> userProvider;

  public final Provider<RemoteConfigRemoteDataSource> sessionRepositoryProvider;

  public DataRepositoryFactory(Provider<RemoteConfigLocalDataSource> userProvider,
      Provider<RemoteConfigRemoteDataSource> sessionRepositoryProvider) {
    this.userProvider = userProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  public static DataRepositoryFactory create(Provider<RemoteConfigLocalDataSource> userProvider,
      Provider<RemoteConfigRemoteDataSource> sessionRepositoryProvider) {
    return new DataRepositoryFactory(userProvider, sessionRepositoryProvider);
  }

  @Override
  public RemoteConfigRepository get() {
    // The local source from userProvider is passed first and the remote source from
    // sessionRepositoryProvider second. A new repository is constructed on every call.
    return new RemoteConfigRepository(userProvider.get(), sessionRepositoryProvider.get());
  }
}
