/*
 * Supplies a RemoteConfigLocalDataSource on demand. The AppPreferences provider is stored when the
 * factory is built and queried only inside get(), so preferences are fetched when an instance is
 * requested, not earlier.
 */
package app.feature.remoteconfig;

import app.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Although it is named ApiClientFactory, it builds a RemoteConfigLocalDataSource from AppPreferences.
 */
public final class ApiClientFactory implements Factory<RemoteConfigLocalDataSource> {
  public final Provider<AppPreferences> apiClientProvider;

  public ApiClientFactory(Provider<AppPreferences> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  public static ApiClientFactory create(Provider<AppPreferences> apiClientProvider) {
    return new ApiClientFactory(apiClientProvider);
  }

  @Override
  public RemoteConfigLocalDataSource get() {
    // Each call constructs a fresh data source and keeps no cache. Whether those sources share one
    // AppPreferences depends on what the provider returns.
    return new RemoteConfigLocalDataSource(apiClientProvider.get());
  }
}
