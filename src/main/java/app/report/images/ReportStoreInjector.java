package app.report.images;

import dagger.MembersInjector;

/**
 * Static setter that assigns the images controller's presenter field.
 */
public final class ReportStoreInjector implements MembersInjector<ReportImagesController> {
    public static void injectDetailPresenter(ReportImagesController instance, ReportImagesPresenter presenter) {
        instance.presenter = presenter;
    }
}
