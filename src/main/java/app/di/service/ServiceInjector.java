/*
 * Fills a FacebookLoginFragment's presenter and session manager fields. injectMembers is empty, so
 * injectService and injectApi must both be called, in either order, before the fragment uses them.
 */
package app.di.service;

import app.analytics.setup.UserSessionManager;

public final class ServiceInjector implements dagger.MembersInjector<FacebookLoginFragment> {
    /** Members are injected through the static methods. */
    @Override
    public void injectMembers(FacebookLoginFragment instance) {
    }

    public static void injectService(final FacebookLoginFragment instance, final FacebookLoginPresenter facebookLoginPresenter) {
        instance.facebookLoginPresenter = facebookLoginPresenter;
    }

    public static void injectApi(final FacebookLoginFragment instance, final UserSessionManager userSessionManager) {
        instance.userSessionManager = userSessionManager;
    }
}
