/*
 * Gives a SelfieInstructionsScreen its AnalyticsTracker by writing the analytics field directly.
 * The call replaces any earlier value and needs a non-null screen.
 */
package app.injection.media;

import app.injection.core.AnalyticsTracker;

import dagger.MembersInjector;

public final class MediaItemMembersInjector implements MembersInjector<SelfieInstructionsScreen> {
  /** Members are injected through the static methods. */
  @Override
  public void injectMembers(SelfieInstructionsScreen instance) {
  }

  public static void injectAnalytics(SelfieInstructionsScreen instance,
      AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }
}
