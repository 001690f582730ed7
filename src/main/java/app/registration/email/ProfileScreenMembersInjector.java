/*
 * Assigns the welcome presenter, analytics tracker, router and Facebook login presenter of a
 * WelcomeController through separate static methods. Each writes one field directly with no
 * checks, so calls may come in any order and a repeated call replaces the earlier reference.
 */
package app.registration.email;

import br.com.bramelor.feature.navigation.AppRouter;

import app.di.service.FacebookLoginPresenter;
import app.injection.core.AnalyticsTracker;

import dagger.MembersInjector;

public final class ProfileScreenMembersInjector implements MembersInjector<WelcomeController> {
  /** Members are injected through the static methods. */
  @Override
  public void injectMembers(WelcomeController instance) {
  }

  public static void injectPresenter(WelcomeController instance,
      WelcomePresenter presenter) {
    instance.welcomePresenter = presenter;
  }

  public static void injectAnalytics(WelcomeController instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  /**
   * The router is kept in appRouter.
   */
  public static void injectRouter(WelcomeController instance, AppRouter router) {
    instance.appRouter = router;
  }

  public static void injectFacebookLoginPresenter(WelcomeController instance,
      FacebookLoginPresenter facebookLoginPresenter) {
    instance.facebookLoginPresenter = facebookLoginPresenter;
  }
}
