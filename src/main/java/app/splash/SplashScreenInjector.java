/*
 * Fills two fields of a SplashScreenActivity, its AnalyticsTracker and its SplashScreenPresenter,
 * each through its own static setter.
 */
package app.splash;

import app.injection.core.AnalyticsTracker;
import br.com.bramelor.feature.splash.SplashScreenActivity;
import dagger.MembersInjector;

public final class SplashScreenInjector implements MembersInjector<SplashScreenActivity> {
    /** Members are injected through the static methods. */
    @Override
    public void injectMembers(SplashScreenActivity instance) {
    }

    /**
     * The two setters write different fields, so the order in which they are called does not
     * matter.
     */
    public static void injectApiClient(SplashScreenActivity instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }

    public static void injectSplashPresenter(SplashScreenActivity instance, SplashScreenPresenter presenter) {
        instance.presenter = presenter;
    }
}
