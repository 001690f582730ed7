package app.usage;

import br.com.bramelor.data.BramelorService;
import f.d.d_2;
import h.a.a_2;

/**
 * Builds a new UsageRemoteDataSource on each get(), wrapping the provided service.
 */
public final class UsageServiceFactory implements d_2<UsageRemoteDataSource> {
    public final a_2<BramelorService> serviceProvider;

    public UsageServiceFactory(a_2<BramelorService> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public static UsageServiceFactory create(a_2<BramelorService> serviceProvider) {
        return new UsageServiceFactory(serviceProvider);
    }

    @Override
    public UsageRemoteDataSource get() {
        return new UsageRemoteDataSource(serviceProvider.get());
    }
}
