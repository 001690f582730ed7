/*
 * Sets the presenter and analytics fields of a SelfieZoomInstructionsController through two
 * independent static methods. They touch different fields, so they can run in either order, and
 * each overwrites its field without checks.
 */
package app.injection.media;

import app.injection.core.AnalyticsTracker;

import dagger.MembersInjector;

public final class MediaListMembersInjector implements MembersInjector<SelfieZoomInstructionsController> {
  /** Members are injected through the static methods. */
  @Override
  public void injectMembers(SelfieZoomInstructionsController instance) {
  }

  public static void injectPresenter(SelfieZoomInstructionsController instance,
      SelfieInstructionsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAnalytics(SelfieZoomInstructionsController instance,
      AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }
}
