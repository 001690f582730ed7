package app.di.context;

import android.content.Context;

/**
 * Resolves the Context lazily on each get(), so the provider is not consulted at construction
 * time.
 */
public final class ContextFactory implements f.d.d_2<LocationController> {
    public final h.a.a_2<Context> contextProvider;

    public ContextFactory(h.a.a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextFactory create(h.a.a_2<Context> contextProvider) {
        return new ContextFactory(contextProvider);
    }

    @Override
    public LocationController get() {
        // Each call yields a new LocationController built from the provider's current Context.
        return new LocationController(contextProvider.get());
    }
}
