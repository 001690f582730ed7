package app.injection.review;

import app.injection.core.AnalyticsTracker;
import app.injection.ui.SignaturePresenter;

import dagger.MembersInjector;

/**
 * The setters assign fields of SignatureController directly, without any checks.
 */
public final class ProfileMembersInjector implements MembersInjector<SignatureController> {
  /** Members are injected through the static methods. */
  @Override
  public void injectMembers(SignatureController instance) {
  }

  public static void injectAnalytics(SignatureController instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  /**
   * Named injectService, but it stores a SignaturePresenter in signaturePresenter.
   */
  public static void injectService(SignatureController instance,
      SignaturePresenter signaturePresenter) {
    instance.signaturePresenter = signaturePresenter;
  }
}
