package app.injection.media;

import app.injection.core.AnalyticsTracker;

import dagger.MembersInjector;

/**
 * Sets only the analytics field of SelfieInstructionsScreen.
 */
public final class MediaItemMembersInjector implements MembersInjector<SelfieInstructionsScreen> {
  public static void injectAnalytics(SelfieInstructionsScreen instance,
      AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }
}
