package app.splash;

import app.injection.core.AnalyticsTracker;
import br.com.bramelor.feature.splash.SplashScreenActivity;
import dagger.MembersInjector;

/**
 * Static setters for SplashScreenActivity's analytics and presenter fields.
 */
public final class SplashScreenInjector implements MembersInjector<SplashScreenActivity> {
    public static void injectApiClient(SplashScreenActivity instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }

    public static void injectSplashPresenter(SplashScreenActivity instance, SplashScreenPresenter presenter) {
        instance.presenter = presenter;
    }
}
