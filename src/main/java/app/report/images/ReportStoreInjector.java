/*
 * Assigns a ReportImagesPresenter to the presenter field of a ReportImagesViewController through
 * one static setter.
 */
package app.report.images;

import dagger.MembersInjector;

public final class ReportStoreInjector implements MembersInjector<ReportImagesViewController> {
    /** Members are injected through the static methods. */
    @Override
    public void injectMembers(ReportImagesViewController instance) {
    }

    /**
     * A later call replaces any presenter already set.
     */
    public static void injectDetailPresenter(ReportImagesViewController instance, ReportImagesPresenter presenter) {
        instance.presenter = presenter;
    }
}
