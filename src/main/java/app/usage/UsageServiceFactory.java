/*
 * Creates a new UsageRemoteDataSource on every get(), wrapping the BramelorService its provider
 * returns at that moment.
 */
package app.usage;

import br.com.bramelor.data.BramelorService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UsageServiceFactory implements Factory<UsageRemoteDataSource> {
    public final Provider<BramelorService> serviceProvider;

    public UsageServiceFactory(Provider<BramelorService> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public static UsageServiceFactory create(Provider<BramelorService> serviceProvider) {
        return new UsageServiceFactory(serviceProvider);
    }

    @Override
    public UsageRemoteDataSource get() {
        // Whether data sources share one service depends on the provider's scoping, not on this
        // factory.
        return new UsageRemoteDataSource(serviceProvider.get());
    }
}
