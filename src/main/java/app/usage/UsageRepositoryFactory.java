package app.usage;

import f.d.d_2;
import h.a.a_2;

/**
 * Builds a new UsageRepository on each get(); the local source is passed before the remote one.
 */
public final class UsageRepositoryFactory implements d_2<UsageRepository> {
    public final a_2<UsageLocalDataSource> stateProvider;

    public final a_2<UsageRemoteDataSource> usageServiceProvider;

    public UsageRepositoryFactory(a_2<UsageLocalDataSource> stateProvider,
            a_2<UsageRemoteDataSource> usageServiceProvider) {
        this.stateProvider = stateProvider;
        this.usageServiceProvider = usageServiceProvider;
    }

    public static UsageRepositoryFactory create(a_2<UsageLocalDataSource> stateProvider,
            a_2<UsageRemoteDataSource> usageServiceProvider) {
        return new UsageRepositoryFactory(stateProvider, usageServiceProvider);
    }

    @Override
    public UsageRepository get() {
        // Swapping these arguments would still compile only if the constructor types allowed it,
        // so keep local first, remote second.
        return new UsageRepository(stateProvider.get(), usageServiceProvider.get());
    }
}
