package app.report.images;

import f.b_2;

/**
 * Static setter that assigns the images controller's presenter field.
 */
public final class ReportStoreInjector implements b_2<ReportImagesController> {
    public static void injectDetailPresenter(ReportImagesController instance, ReportImagesPresenter presenter) {
        instance.presenter = presenter;
    }
}
