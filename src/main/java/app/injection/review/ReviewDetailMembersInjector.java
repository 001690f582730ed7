/*
 * Wires a TermsFragment with analytics, a location controller and a terms presenter through one
 * static assignment each, leaving the caller free to choose the order.
 */
package app.injection.review;

import app.di.context.LocationController;
import app.injection.core.AnalyticsTracker;

import dagger.MembersInjector;

public final class ReviewDetailMembersInjector implements MembersInjector<TermsFragment> {
  /** Members are injected through the static methods. */
  @Override
  public void injectMembers(TermsFragment instance) {
  }

  public static void injectAnalytics(TermsFragment instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectLocationController(TermsFragment instance,
      LocationController locationController) {
    instance.locationController = locationController;
  }

  /**
   * Named injectService, but it takes a TermsPresenter and writes termsPresenter, overwriting any
   * previous value.
   */
  public static void injectService(TermsFragment instance, TermsPresenter termsPresenter) {
    instance.termsPresenter = termsPresenter;
  }
}
