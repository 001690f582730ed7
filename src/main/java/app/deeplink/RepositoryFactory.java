package app.deeplink;

import app.di.context.LocationController;

import app.injection.core.AnalyticsTracker;

/**
 * Builds a DeepLinkHandler; the provider fields are named cache, settings and helper but hold
 * URLRouter, AnalyticsTracker and LocationController.
 */
public final class RepositoryFactory implements f.d.d_2<DeepLinkHandler> {
    public final h.a.a_2<URLRouter> cacheProvider;

    public final h.a.a_2<AnalyticsTracker> settingsProvider;

    public final h.a.a_2<LocationController> helperProvider;

    public RepositoryFactory(h.a.a_2<URLRouter> cacheProvider, h.a.a_2<AnalyticsTracker> settingsProvider, h.a.a_2<LocationController> helperProvider) {
        this.cacheProvider = cacheProvider;
        this.settingsProvider = settingsProvider;
        this.helperProvider = helperProvider;
    }

    public static RepositoryFactory create(h.a.a_2<URLRouter> cacheProvider, h.a.a_2<AnalyticsTracker> settingsProvider, h.a.a_2<LocationController> helperProvider) {
        return new RepositoryFactory(cacheProvider, settingsProvider, helperProvider);
    }

    @Override
    public DeepLinkHandler get() {
        // Arguments are passed in constructor order: router, tracker, then location controller.
        return new DeepLinkHandler(cacheProvider.get(), settingsProvider.get(), helperProvider.get());
    }
}
