/*
 * Builds an AppRouter on request from four providers. The constructor and create only store the
 * providers, and each call to get pulls one value from every provider and passes them to a new
 * AppRouter. Nothing is resolved until get runs, so the dependencies are not built when the
 * factory itself is made.
 */
package app.core;

import br.com.bramelor.feature.navigation.AppRouter;

import app.usage.UsageRepository;
import app.analytics.setup.AnalyticsInitializer;
import app.analytics.setup.UserSessionManager;

import app.preferences.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppRouterFactory implements Factory<AppRouter> {
    public final Provider<AppPreferences> cacheProvider;
    public final Provider<UserSessionManager> configProvider;
    public final Provider<UsageRepository> storeProvider;
    public final Provider<AnalyticsInitializer> settingsProvider;

    public AppRouterFactory(Provider<AppPreferences> cacheProvider, Provider<UserSessionManager> configProvider, Provider<UsageRepository> storeProvider, Provider<AnalyticsInitializer> settingsProvider) {
        this.cacheProvider = cacheProvider;
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
        this.settingsProvider = settingsProvider;
    }

    public static AppRouterFactory create(Provider<AppPreferences> cacheProvider, Provider<UserSessionManager> configProvider, Provider<UsageRepository> storeProvider, Provider<AnalyticsInitializer> settingsProvider) {
        return new AppRouterFactory(cacheProvider, configProvider, storeProvider, settingsProvider);
    }

    @Override
    public AppRouter get() {
        // Argument order must match AppRouter's constructor: preferences, session manager, usage
        // repository, then analytics initializer; the field names do not describe these types.
        return new AppRouter(this.cacheProvider.get(), this.configProvider.get(), this.storeProvider.get(), this.settingsProvider.get());
    }
}
