/*
 * Assigns a ReportPresenter to the repository field of a ReportStore through a static setter
 * rather than through injectMembers.
 */
package app.report.images;

import dagger.MembersInjector;

public final class ReportHelperInjector implements MembersInjector<ReportStore> {
    /** Members are injected through the static methods. */
    @Override
    public void injectMembers(ReportStore instance) {
    }

    public static void injectReportStore(ReportStore instance, ReportPresenter reportPresenter) {
        instance.repository = reportPresenter;
    }
}
