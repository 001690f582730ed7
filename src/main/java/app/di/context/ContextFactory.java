/*
 * Supplies LocationController objects. Each get() reads a Context from the stored provider and
 * wraps it in a new LocationController, so every call yields a distinct controller.
 */
package app.di.context;

import android.content.Context;

public final class ContextFactory implements dagger.internal.Factory<LocationController> {
    public final javax.inject.Provider<Context> contextProvider;

    public ContextFactory(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextFactory create(javax.inject.Provider<Context> contextProvider) {
        return new ContextFactory(contextProvider);
    }

    @Override
    public LocationController get() {
        return new LocationController(contextProvider.get());
    }
}
