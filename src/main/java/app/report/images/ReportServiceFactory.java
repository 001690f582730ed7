package app.report.images;

import br.com.bramelor.data.BramelorService;
import f.d.d_2;
import h.a.a_2;

/**
 * Builds a new ReportCategoryRepository on each get(), backed by whatever service instance the
 * provider returns.
 */
public final class ReportServiceFactory implements d_2<ReportCategoryRepository> {
    public final a_2<BramelorService> serviceProvider;

    public ReportServiceFactory(a_2<BramelorService> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public static ReportServiceFactory create(a_2<BramelorService> serviceProvider) {
        return new ReportServiceFactory(serviceProvider);
    }

    @Override
    public ReportCategoryRepository get() {
        return new ReportCategoryRepository(serviceProvider.get());
    }
}
