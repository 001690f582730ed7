/*
 * Creates a new UsageLocalDataSource on every get() from the Context its provider returns.
 */
package app.usage;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UsageStateFactory implements Factory<UsageLocalDataSource> {
    public final Provider<Context> contextProvider;

    public UsageStateFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static UsageStateFactory create(Provider<Context> contextProvider) {
        return new UsageStateFactory(contextProvider);
    }

    @Override
    public UsageLocalDataSource get() {
        // The Context is fetched on each call, and the factory itself keeps only the provider.
        return new UsageLocalDataSource(contextProvider.get());
    }
}
