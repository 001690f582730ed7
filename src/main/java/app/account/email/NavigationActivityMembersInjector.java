/*
 * Fills three fields of a ChangeEmailController (appRouter, analytics and changeEmailPresenter)
 * with one static setter each. injectMembers performs no assignment, so callers depend on the
 * setters.
 */
package app.account.email;

import br.com.bramelor.feature.navigation.AppRouter;

import app.injection.core.AnalyticsTracker;
import dagger.MembersInjector;

public final class NavigationActivityMembersInjector
    implements MembersInjector<ChangeEmailController> {
  /** Members are injected through the static methods. */
  @Override
  public void injectMembers(ChangeEmailController instance) {
  }

  public static void injectRouter(ChangeEmailController instance, AppRouter router) {
    instance.appRouter = router;
  }

  /**
   * Stores the AnalyticsTracker in the analytics field.
   */
  public static void injectBillingInfo(ChangeEmailController instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  /**
   * Stores the ChangeEmailPresenter in changeEmailPresenter.
   */
  public static void injectController(ChangeEmailController instance, ChangeEmailPresenter controller) {
    instance.changeEmailPresenter = controller;
  }
}
