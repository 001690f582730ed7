package app.report.images;

import android.content.Context;
import f.d.d_2;
import h.a.a_2;

/**
 * Builds a new ReportCategoryPresenter on every get(); any sharing of instances depends on the
 * providers passed in, not on this factory.
 */
public final class ReportManagerFactory implements d_2<ReportCategoryPresenter> {
    public final a_2<Context> contextProvider;

    public final a_2<ReportCategoryRepository> reportManagerProvider;

    public final a_2<ReportPresenter> reportProvider;

    public ReportManagerFactory(a_2<Context> contextProvider, a_2<ReportCategoryRepository> reportManagerProvider, a_2<ReportPresenter> reportProvider) {
        this.contextProvider = contextProvider;
        this.reportManagerProvider = reportManagerProvider;
        this.reportProvider = reportProvider;
    }

    public static ReportManagerFactory create(a_2<Context> contextProvider, a_2<ReportCategoryRepository> reportManagerProvider, a_2<ReportPresenter> reportProvider) {
        return new ReportManagerFactory(contextProvider, reportManagerProvider, reportProvider);
    }

    @Override
    public ReportCategoryPresenter get() {
        // Providers are resolved in constructor parameter order: context, category repository,
        // then report presenter.
        return new ReportCategoryPresenter(contextProvider.get(), reportManagerProvider.get(), reportProvider.get());
    }
}
