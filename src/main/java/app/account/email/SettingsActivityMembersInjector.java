/*
 * Fills the presenter, appRouter and analytics fields of a CheckNewEmailController with one static
 * setter per field. The setters are independent plain assignments and can run in any order;
 * injectMembers assigns nothing itself.
 */
package app.account.email;

import br.com.bramelor.feature.navigation.AppRouter;

import app.account.change.CheckChangePresenter;
import app.injection.core.AnalyticsTracker;
import dagger.MembersInjector;

public final class SettingsActivityMembersInjector
    implements MembersInjector<CheckNewEmailController> {
  /** Members are injected through the static methods. */
  @Override
  public void injectMembers(CheckNewEmailController instance) {
  }

  /**
   * Takes a CheckChangePresenter and stores it in the presenter field.
   */
  public static void injectChangeController(
      CheckNewEmailController instance, CheckChangePresenter controller) {
    instance.presenter = controller;
  }

  public static void injectRouter(CheckNewEmailController instance, AppRouter router) {
    instance.appRouter = router;
  }

  /**
   * Stores the AnalyticsTracker in the analytics field.
   */
  public static void injectBillingInfo(
      CheckNewEmailController instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }
}
