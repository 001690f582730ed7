/*
 * Builds URLRouter objects for dagger. create stores three providers, and each get() call pulls
 * one Context, one AnalyticsTracker and one LocationController from them and passes them to a new
 * URLRouter.
 */
package app.deeplink;

import android.content.Context;

import app.di.context.LocationController;

import app.injection.core.AnalyticsTracker;

public final class CacheFactory implements dagger.internal.Factory<URLRouter> {
    public final javax.inject.Provider<Context> contextProvider;

    public final javax.inject.Provider<AnalyticsTracker> settingsProvider;

    public final javax.inject.Provider<LocationController> helperProvider;

    public CacheFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<AnalyticsTracker> settingsProvider, javax.inject.Provider<LocationController> helperProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.helperProvider = helperProvider;
    }

    public static CacheFactory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<AnalyticsTracker> settingsProvider, javax.inject.Provider<LocationController> helperProvider) {
        return new CacheFactory(contextProvider, settingsProvider, helperProvider);
    }

    @Override
    public URLRouter get() {
        // Arguments go in constructor order: Context, AnalyticsTracker, then LocationController.
        // Whether routers share these dependencies depends on how each provider was bound.
        return new URLRouter(contextProvider.get(), settingsProvider.get(), helperProvider.get());
    }
}
