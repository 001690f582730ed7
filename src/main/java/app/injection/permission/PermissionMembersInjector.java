/*
 * Hands a CnhInstructionsScreen its AnalyticsTracker by assigning the analytics field directly. A
 * null screen throws NullPointerException, and a null tracker is stored as is.
 */
package app.injection.permission;

import app.injection.core.AnalyticsTracker;

import dagger.MembersInjector;

public final class PermissionMembersInjector implements MembersInjector<CnhInstructionsScreen> {
  /** Members are injected through the static methods. */
  @Override
  public void injectMembers(CnhInstructionsScreen instance) {
  }

  public static void injectAnalytics(CnhInstructionsScreen instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }
}
