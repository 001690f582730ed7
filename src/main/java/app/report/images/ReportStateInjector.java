package app.report.images;

import dagger.MembersInjector;

/**
 * Static setter that assigns the upload fragment's presenter field.
 */
public final class ReportStateInjector implements MembersInjector<ReportUploadFragment> {
    public static void injectState(ReportUploadFragment instance, ReportUploadPresenter presenter) {
        instance.presenter = presenter;
    }
}
