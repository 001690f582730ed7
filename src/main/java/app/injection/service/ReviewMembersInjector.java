package app.injection.service;

import app.injection.core.AnalyticsTracker;

import dagger.MembersInjector;

/**
 * Sets only the analytics field of CardInstructionsController.
 */
public final class ReviewMembersInjector implements MembersInjector<CardInstructionsController> {
  public static void injectAnalytics(CardInstructionsController instance,
      AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }
}
