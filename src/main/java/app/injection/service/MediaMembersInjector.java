package app.injection.service;

import app.analytics.setup.UserSessionManager;
import app.injection.core.AnalyticsTracker;

import dagger.MembersInjector;

/**
 * Two independent setters, one per field of PaymentChoiceController; either may be called first.
 */
public final class MediaMembersInjector implements MembersInjector<PaymentChoiceController> {
  public static void injectUserSessionManager(PaymentChoiceController instance,
      UserSessionManager userSessionManager) {
    instance.userSessionManager = userSessionManager;
  }

  public static void injectAnalytics(PaymentChoiceController instance,
      AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }
}
