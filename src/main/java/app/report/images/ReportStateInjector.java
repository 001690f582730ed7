/*
 * Assigns a ReportUploadPresenter to the presenter field of a ReportUploadFragment through one
 * static setter.
 */
package app.report.images;

import dagger.MembersInjector;

public final class ReportStateInjector implements MembersInjector<ReportUploadFragment> {
    /** Members are injected through the static methods. */
    @Override
    public void injectMembers(ReportUploadFragment instance) {
    }

    /**
     * Repeated calls overwrite the field.
     */
    public static void injectState(ReportUploadFragment instance, ReportUploadPresenter presenter) {
        instance.presenter = presenter;
    }
}
