package app.report.images;

import dagger.MembersInjector;

/**
 * Static setter that assigns a ReportPresenter into the store's repository field.
 */
public final class ReportHelperInjector implements MembersInjector<ReportStore> {
    public static void injectReportStore(ReportStore instance, ReportPresenter reportPresenter) {
        instance.repository = reportPresenter;
    }
}
