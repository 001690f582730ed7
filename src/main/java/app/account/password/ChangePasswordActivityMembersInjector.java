/*
 * Supplies a ChangePasswordActivity with its router, analytics tracker, user session and
 * ChangePasswordPresenter, each through a static method that assigns one field directly. No method
 * reads another field, so the calls may come in any order, and repeating a call simply replaces
 * the earlier value.
 */
package app.account.password;

import br.com.bramelor.feature.account.password.ChangePasswordActivity;
import br.com.bramelor.feature.navigation.AppRouter;

import app.analytics.setup.UserSessionManager;
import app.injection.core.AnalyticsTracker;

import dagger.MembersInjector;

public final class ChangePasswordActivityMembersInjector implements MembersInjector<ChangePasswordActivity> {
  /** Members are injected through the static methods. */
  @Override
  public void injectMembers(ChangePasswordActivity instance) {
  }

  public static void injectRouter(ChangePasswordActivity instance, AppRouter router) {
    instance.appRouter = router;
  }

  public static void injectAnalytics(ChangePasswordActivity instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectSession(ChangePasswordActivity instance, UserSessionManager session) {
    instance.userSessionManager = session;
  }

  /**
   * The parameter named tracker is a ChangePasswordPresenter and ends up in
   * changePasswordPresenter.
   */
  public static void injectTracker(ChangePasswordActivity instance, ChangePasswordPresenter tracker) {
    instance.changePasswordPresenter = tracker;
  }
}
