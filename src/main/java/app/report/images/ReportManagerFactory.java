/*
 * Builds a new ReportCategoryPresenter on each get() from a Context, a ReportCategoryRepository
 * and a ReportIssueRepository taken from three providers. The constructor and create() only store
 * the providers, and get() asks each of them again on every call.
 */
package app.report.images;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReportManagerFactory implements Factory<ReportCategoryPresenter> {
    public final Provider<Context> contextProvider;

    public final Provider<ReportCategoryRepository> reportManagerProvider;

    public final Provider<ReportIssueRepository> reportProvider;

    public ReportManagerFactory(Provider<Context> contextProvider, Provider<ReportCategoryRepository> reportManagerProvider, Provider<ReportIssueRepository> reportProvider) {
        this.contextProvider = contextProvider;
        this.reportManagerProvider = reportManagerProvider;
        this.reportProvider = reportProvider;
    }

    public static ReportManagerFactory create(Provider<Context> contextProvider, Provider<ReportCategoryRepository> reportManagerProvider, Provider<ReportIssueRepository> reportProvider) {
        return new ReportManagerFactory(contextProvider, reportManagerProvider, reportProvider);
    }

    @Override
    public ReportCategoryPresenter get() {
        // The arguments go in the order context, category repository, issue repository, which
        // matches the ReportCategoryPresenter constructor, and the distinct types stop them from
        // being swapped.
        return new ReportCategoryPresenter(contextProvider.get(), reportManagerProvider.get(), reportProvider.get());
    }
}
