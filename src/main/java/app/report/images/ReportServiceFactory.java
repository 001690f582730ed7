/*
 * Creates a new ReportCategoryRepository on every get(), wrapping the BramelorService its provider
 * returns at that moment.
 */
package app.report.images;

import br.com.bramelor.data.BramelorService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReportServiceFactory implements Factory<ReportCategoryRepository> {
    public final Provider<BramelorService> serviceProvider;

    public ReportServiceFactory(Provider<BramelorService> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public static ReportServiceFactory create(Provider<BramelorService> serviceProvider) {
        return new ReportServiceFactory(serviceProvider);
    }

    @Override
    public ReportCategoryRepository get() {
        // The service is fetched on each call, so whether repositories share one service depends
        // on the provider's scoping.
        return new ReportCategoryRepository(serviceProvider.get());
    }
}
