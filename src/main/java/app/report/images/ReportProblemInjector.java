package app.report.images;

import app.injection.core.AnalyticsTracker;
import br.com.bramelor.feature.report.ReportProblemActivity;
import dagger.MembersInjector;

/**
 * Static setters for ReportProblemActivity fields; the activity's fields are written directly.
 */
public final class ReportProblemInjector implements MembersInjector<ReportProblemActivity> {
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
