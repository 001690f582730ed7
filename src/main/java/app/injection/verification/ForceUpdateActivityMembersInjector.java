/*
 * Injects a ForceUpdateActivity's AppRouter and AnalyticsTracker by assigning each argument
 * straight to its field, one static method per dependency. Neither method depends on the other,
 * and a null argument is stored unchanged.
 */
package app.injection.verification;

import br.com.bramelor.feature.navigation.AppRouter;
import br.com.bramelor.feature.verification.forceUpdate.ForceUpdateActivity;

import app.injection.core.AnalyticsTracker;

import dagger.MembersInjector;

public final class ForceUpdateActivityMembersInjector implements MembersInjector<ForceUpdateActivity> {
  /** Members are injected through the static methods. */
  @Override
  public void injectMembers(ForceUpdateActivity instance) {
  }

  public static void injectRouter(ForceUpdateActivity instance, AppRouter router) {
    instance.appRouter = router;
  }

  public static void injectAnalytics(ForceUpdateActivity instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }
}
