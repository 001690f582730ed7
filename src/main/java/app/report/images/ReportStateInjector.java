package app.report.images;

import f.b_2;

/**
 * Static setter that assigns the upload fragment's presenter field.
 */
public final class ReportStateInjector implements b_2<ReportUploadFragment> {
    public static void injectState(ReportUploadFragment instance, ReportUploadPresenter presenter) {
        instance.presenter = presenter;
    }
}
