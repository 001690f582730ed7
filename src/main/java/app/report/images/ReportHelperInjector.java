package app.report.images;

import f.b_2;

/**
 * Static setter that assigns a ReportPresenter into the store's repository field.
 */
public final class ReportHelperInjector implements b_2<ReportStore> {
    public static void injectReportStore(ReportStore instance, ReportPresenter reportPresenter) {
        instance.repository = reportPresenter;
    }
}
