/*
 * Sets the dependencies of an AboutViewController. injectMembers does nothing, so callers must
 * invoke injectHelper and injectSettings themselves before the controller uses menuDrawer or
 * analytics.
 */
package app.di.about;

import app.home.injector.AccountPresenter;

import app.injection.core.AnalyticsTracker;

public final class AboutInjector implements dagger.MembersInjector<AboutViewController> {
    /** Members are injected through the static methods. */
    @Override
    public void injectMembers(AboutViewController instance) {
    }

    public static void injectHelper(final AboutViewController instance, final AccountPresenter menuDrawer) {
        instance.menuDrawer = menuDrawer;
    }

    public static void injectSettings(final AboutViewController instance, final AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }
}
