/*
 * Supplies an ApprovalScreen with its analytics tracker, router and usage repository, each through
 * its own static method that assigns the field directly.
 */
package app.injection.navigation;

import app.injection.core.AnalyticsTracker;
import app.usage.UsageRepository;
import br.com.bramelor.feature.navigation.AppRouter;

import dagger.MembersInjector;

public final class NavigationMembersInjector implements MembersInjector<ApprovalScreen> {
  /** Members are injected through the static methods. */
  @Override
  public void injectMembers(ApprovalScreen instance) {
  }

  public static void injectAnalytics(ApprovalScreen instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectRouter(ApprovalScreen instance, AppRouter router) {
    instance.router = router;
  }

  /**
   * The parameter is named service, but it holds a UsageRepository and lands in usageRepository. A
   * null screen throws NullPointerException.
   */
  public static void injectNavigationService(ApprovalScreen instance, UsageRepository service) {
    instance.usageRepository = service;
  }
}
