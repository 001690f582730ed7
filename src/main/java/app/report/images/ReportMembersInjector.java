/*
 * Sets four fields of a ReportCategoryController, namely the category repository, issue
 * repository, image loader and presenter, each through its own static setter.
 */
package app.report.images;

import app.di.ui.ImageLoader;
import dagger.MembersInjector;

public final class ReportMembersInjector implements MembersInjector<ReportCategoryController> {
    /** Members are injected through the static methods. */
    @Override
    public void injectMembers(ReportCategoryController instance) {
    }

    /**
     * Each static setter writes exactly one field and reads none, so the four can be called in any
     * order, and a repeated call simply overwrites the earlier value.
     */
    public static void injectNavigator(ReportCategoryController instance, ReportCategoryRepository categoryRepository) {
        instance.categoryRepository = categoryRepository;
    }

    public static void injectRouter(ReportCategoryController instance, ReportIssueRepository reportPresenter) {
        instance.issueRepository = reportPresenter;
    }

    public static void injectImageLoader(ReportCategoryController instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectCache(ReportCategoryController instance, ReportCategoryPresenter presenter) {
        instance.presenter = presenter;
    }
}
