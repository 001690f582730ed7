/*
 * Builds a new UsageRepository on each get() by combining a UsageLocalDataSource and a
 * UsageRemoteDataSource taken from two providers.
 */
package app.usage;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UsageRepositoryFactory implements Factory<UsageRepository> {
    /**
     * Supplies the local data source, which is passed first to the UsageRepository constructor.
     */
    public final Provider<UsageLocalDataSource> stateProvider;

    /**
     * Supplies the remote data source, which is passed second.
     */
    public final Provider<UsageRemoteDataSource> usageServiceProvider;

    public UsageRepositoryFactory(Provider<UsageLocalDataSource> stateProvider,
            Provider<UsageRemoteDataSource> usageServiceProvider) {
        this.stateProvider = stateProvider;
        this.usageServiceProvider = usageServiceProvider;
    }

    public static UsageRepositoryFactory create(Provider<UsageLocalDataSource> stateProvider,
            Provider<UsageRemoteDataSource> usageServiceProvider) {
        return new UsageRepositoryFactory(stateProvider, usageServiceProvider);
    }

    @Override
    public UsageRepository get() {
        // Both providers are queried again on every call.
        return new UsageRepository(stateProvider.get(), usageServiceProvider.get());
    }
}
