/*
 * Sets the collaborators of a MainActivity: deep-link handling, session state, liveness
 * verification, analytics, routing, pending reports and the home screen factory. injectMembers is
 * a no-op, so only the eight static methods fill these fields. Each method assigns one field with
 * no validation, and the calls need no particular order.
 */
package app.di.navigation;

import br.com.bramelor.feature.home.MainActivity;
import br.com.bramelor.feature.navigation.AppRouter;

import app.analytics.setup.UserSessionManager;

import app.deeplink.DeepLinkHandler;

import app.deeplink.URLRouter;

import app.di.transition.ViewControllerFactory;

import app.injection.core.AnalyticsTracker;

import app.liveness.LivenessVerificationController;

import app.usage.pendingreport.PendingReportManager;

public final class MainActivityInjector implements dagger.MembersInjector<MainActivity> {
    /** Members are injected through the static methods. */
    @Override
    public void injectMembers(MainActivity instance) {
    }

    /**
     * The DeepLinkHandler can come from RepositoryFactory, which itself needs a URLRouter. The
     * activity also receives a URLRouter separately through injectCache.
     */
    public static void injectDeepLinkHandler(final MainActivity instance, final DeepLinkHandler deepLinkHandler) {
        instance.deepLinkHandler = deepLinkHandler;
    }

    public static void injectApi(final MainActivity instance, final UserSessionManager userSessionManager) {
        instance.userSessionManager = userSessionManager;
    }

    public static void injectViewModel(final MainActivity instance, final LivenessVerificationController livenessController) {
        instance.livenessController = livenessController;
    }

    public static void injectHelper(final MainActivity instance, final AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }

    public static void injectRouter(final MainActivity instance, final AppRouter appRouter) {
        instance.appRouter = appRouter;
    }

    /**
     * Whether this URLRouter is the same object held by the injected DeepLinkHandler depends on
     * how the router binding is scoped.
     */
    public static void injectCache(final MainActivity instance, final URLRouter urlRouter) {
        instance.urlRouter = urlRouter;
    }

    public static void injectPendingReports(final MainActivity instance, final PendingReportManager pendingReportManager) {
        instance.pendingReportManager = pendingReportManager;
    }

    public static void injectHome(final MainActivity instance, final ViewControllerFactory.Home home) {
        instance.home = home;
    }
}
