/*
 * Gives a CardInstructionsController its AnalyticsTracker through a single static method that
 * writes the analytics field. A null controller causes NullPointerException.
 */
package app.injection.service;

import app.injection.core.AnalyticsTracker;

import dagger.MembersInjector;

public final class ReviewMembersInjector implements MembersInjector<CardInstructionsController> {
  /** Members are injected through the static methods. */
  @Override
  public void injectMembers(CardInstructionsController instance) {
  }

  public static void injectAnalytics(CardInstructionsController instance,
      AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }
}
