/*
 * Sets the user session manager and analytics tracker on a PaymentChoiceController through two
 * static methods that assign fields directly and independently. Either may run first, and
 * repeating one just replaces the stored reference.
 */
package app.injection.service;

import app.analytics.setup.UserSessionManager;
import app.injection.core.AnalyticsTracker;

import dagger.MembersInjector;

public final class MediaMembersInjector implements MembersInjector<PaymentChoiceController> {
  /** Members are injected through the static methods. */
  @Override
  public void injectMembers(PaymentChoiceController instance) {
  }

  public static void injectUserSessionManager(PaymentChoiceController instance,
      UserSessionManager userSessionManager) {
    instance.userSessionManager = userSessionManager;
  }

  public static void injectAnalytics(PaymentChoiceController instance,
      AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }
}
