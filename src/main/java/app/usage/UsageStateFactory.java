package app.usage;

import android.content.Context;
import f.d.d_2;
import h.a.a_2;

/**
 * Builds a new UsageLocalDataSource on each get() from the provided Context.
 */
public final class UsageStateFactory implements d_2<UsageLocalDataSource> {
    public final a_2<Context> contextProvider;

    public UsageStateFactory(a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static UsageStateFactory create(a_2<Context> contextProvider) {
        return new UsageStateFactory(contextProvider);
    }

    @Override
    public UsageLocalDataSource get() {
        // The Context instance comes from the provider; this factory keeps none itself.
        return new UsageLocalDataSource(contextProvider.get());
    }
}
