package app.report.images;

import app.injection.core.AnalyticsTracker;
import br.com.bramelor.feature.report.ReportProblemActivity;
import f.b_2;

/**
 * Static setters for ReportProblemActivity fields; the activity's fields are written directly.
 */
public final class ReportProblemInjector implements b_2<ReportProblemActivity> {
    public static void injectReportPresenter(ReportProblemActivity instance, ReportPresenter reportPresenter) {
        instance.reportIssueRepository = reportPresenter;
    }

    /**
     * Assigns the analytics tracker despite the method name.
     */
    public static void injectApiClient(ReportProblemActivity instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }
}
