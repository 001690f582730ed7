/*
 * Wraps a Context provider and, on each get call, resolves the Context and builds a new
 * LivenessContext around it; the provider is not read until get runs.
 */
package app.liveness;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LivenessContextFactory implements Factory<LivenessContext> {
    public final Provider<Context> contextProvider;

    public LivenessContextFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static LivenessContextFactory create(Provider<Context> contextProvider) {
        return new LivenessContextFactory(contextProvider);
    }

    @Override
    public LivenessContext get() {
        return new LivenessContext(this.contextProvider.get());
    }
}
