package app.feature.remoteconfig;

import app.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Although it is named ApiClientFactory, it builds a ConfigPreferenceMapper from AppPreferences.
 */
public final class ApiClientFactory implements Factory<ConfigPreferenceMapper> {
  public final Provider<AppPreferences> apiClientProvider;

  public ApiClientFactory(Provider<AppPreferences> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  public static ApiClientFactory create(Provider<AppPreferences> apiClientProvider) {
    return new ApiClientFactory(apiClientProvider);
  }

  @Override
  public ConfigPreferenceMapper get() {
    // Each call creates a new mapper from the current preferences.
    return new ConfigPreferenceMapper(apiClientProvider.get());
  }
}
