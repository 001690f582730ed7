/*
 * Sets the dependencies of a HomeController, from its HomeSetup and navigation router to its
 * analytics and session objects. The injectMembers override is empty, so each of the eight static
 * inject methods must be called for its field to be filled. Each method writes exactly one field
 * and none depends on another, so the order of the calls does not matter.
 */
package app.di.navigation;

import br.com.bramelor.feature.navigation.AppRouter;

import app.analytics.setup.UserSessionManager;

import app.di.misc.GooglePayPresenter;

import app.di.transition.ViewControllerFactory;

import app.injection.core.AnalyticsTracker;

import app.registration.di.RegistrationDependencies;

import app.session.factory.CarFilterPresenter;

public final class AppRouterInjector implements dagger.MembersInjector<HomeController> {
    /** Members are injected through the static methods. */
    @Override
    public void injectMembers(HomeController instance) {
    }

    public static void injectFirst(final HomeController instance, final HomeSetup homeSetup) {
        instance.homeSetup = homeSetup;
    }

    /**
     * The RegistrationDependencies value is kept under the ratingPresenter field.
     */
    public static void injectSecond(final HomeController instance, final RegistrationDependencies ratingPresenter) {
        instance.ratingPresenter = ratingPresenter;
    }

    public static void injectMapPresenter(final HomeController instance, final CarFilterPresenter mapPresenter) {
        instance.mapPresenter = mapPresenter;
    }

    public static void injectApi(final HomeController instance, final UserSessionManager userSessionManager) {
        instance.userSessionManager = userSessionManager;
    }

    public static void injectMisc(final HomeController instance, final GooglePayPresenter googlePayPresenter) {
        instance.googlePayPresenter = googlePayPresenter;
    }

    /**
     * Takes the nested ViewControllerFactory.Home type, which TransitionFactory can supply as a
     * new object on each request.
     */
    public static void injectFactory(final HomeController instance, final ViewControllerFactory.Home factory) {
        instance.factory = factory;
    }

    public static void injectRouter(final HomeController instance, final AppRouter appRouter) {
        instance.appRouter = appRouter;
    }

    public static void injectAnalytics(final HomeController instance, final AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }
}
