/*
 * Writes four dependencies straight into DashboardPresenter fields through static setters. Since
 * injectMembers is empty, only these static calls populate the fields, and each call replaces the
 * previous value.
 */
package app.home.injector;

import app.di.transition.ViewControllerFactory.Home;
import app.injection.core.AnalyticsTracker;
import app.deeplink.URLRouter;

public final class HomeActivityInjector implements dagger.MembersInjector<DashboardPresenter> {
    /** Members are injected through the static methods. */
    @Override
    public void injectMembers(DashboardPresenter instance) {
    }


    public static void injectPresenterState(DashboardPresenter dashboardPresenter, Home home) {
        dashboardPresenter.home = home;
    }

    /**
     * The dashboard keeps the AccountPresenter reference it is handed here rather than creating
     * its own.
     */
    public static void injectPresenter(DashboardPresenter dashboardPresenter, AccountPresenter accountPresenter) {
        dashboardPresenter.accountPresenter = accountPresenter;
    }

    public static void injectAnalytics(DashboardPresenter dashboardPresenter, AnalyticsTracker analytics) {
        dashboardPresenter.analytics = analytics;
    }

    public static void injectNavigator(DashboardPresenter dashboardPresenter, URLRouter urlRouter) {
        dashboardPresenter.urlRouter = urlRouter;
    }
}
