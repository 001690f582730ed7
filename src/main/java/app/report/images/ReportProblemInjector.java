/*
 * Fills two fields of a ReportProblemActivity, the ReportIssueRepository and the AnalyticsTracker,
 * through separate static setters.
 */
package app.report.images;

import app.injection.core.AnalyticsTracker;
import br.com.bramelor.feature.report.ReportProblemActivity;
import dagger.MembersInjector;

public final class ReportProblemInjector implements MembersInjector<ReportProblemActivity> {
    /** Members are injected through the static methods. */
    @Override
    public void injectMembers(ReportProblemActivity instance) {
    }

    /**
     * The two setters are independent, and a second call with a different instance replaces the
     * earlier value.
     */
    public static void injectReportPresenter(ReportProblemActivity instance, ReportIssueRepository reportPresenter) {
        instance.reportIssueRepository = reportPresenter;
    }

    public static void injectApiClient(ReportProblemActivity instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }
}
