package app.deeplink;

import android.content.Context;

import app.di.context.LocationController;

import app.injection.core.AnalyticsTracker;

/**
 * Builds a URLRouter from a Context, an AnalyticsTracker and a LocationController, all resolved
 * lazily inside get().
 */
public final class CacheFactory implements f.d.d_2<URLRouter> {
    public final h.a.a_2<Context> contextProvider;

    public final h.a.a_2<AnalyticsTracker> settingsProvider;

    public final h.a.a_2<LocationController> helperProvider;

    public CacheFactory(h.a.a_2<Context> contextProvider, h.a.a_2<AnalyticsTracker> settingsProvider, h.a.a_2<LocationController> helperProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.helperProvider = helperProvider;
    }

    public static CacheFactory create(h.a.a_2<Context> contextProvider, h.a.a_2<AnalyticsTracker> settingsProvider, h.a.a_2<LocationController> helperProvider) {
        return new CacheFactory(contextProvider, settingsProvider, helperProvider);
    }

    @Override
    public URLRouter get() {
        // Order must match the URLRouter constructor; the three providers have different types, so
        // a misordering will not compile.
        return new URLRouter(contextProvider.get(), settingsProvider.get(), helperProvider.get());
    }
}
