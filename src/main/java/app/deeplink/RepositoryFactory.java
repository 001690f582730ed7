/*
 * Builds DeepLinkHandler objects. Each get() resolves a URLRouter, an AnalyticsTracker and a
 * LocationController from the stored providers and hands them to a new handler, so the handler
 * uses whatever router the URLRouter provider supplies, such as one built by CacheFactory.
 */
package app.deeplink;

import app.di.context.LocationController;

import app.injection.core.AnalyticsTracker;

public final class RepositoryFactory implements dagger.internal.Factory<DeepLinkHandler> {
    public final javax.inject.Provider<URLRouter> cacheProvider;

    public final javax.inject.Provider<AnalyticsTracker> settingsProvider;

    public final javax.inject.Provider<LocationController> helperProvider;

    public RepositoryFactory(javax.inject.Provider<URLRouter> cacheProvider, javax.inject.Provider<AnalyticsTracker> settingsProvider, javax.inject.Provider<LocationController> helperProvider) {
        this.cacheProvider = cacheProvider;
        this.settingsProvider = settingsProvider;
        this.helperProvider = helperProvider;
    }

    public static RepositoryFactory create(javax.inject.Provider<URLRouter> cacheProvider, javax.inject.Provider<AnalyticsTracker> settingsProvider, javax.inject.Provider<LocationController> helperProvider) {
        return new RepositoryFactory(cacheProvider, settingsProvider, helperProvider);
    }

    @Override
    public DeepLinkHandler get() {
        // The router is resolved first, then analytics, then the location controller, matching the
        // constructor's parameter order.
        return new DeepLinkHandler(cacheProvider.get(), settingsProvider.get(), helperProvider.get());
    }
}
