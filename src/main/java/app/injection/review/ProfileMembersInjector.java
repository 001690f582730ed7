package app.injection.review;

import app.injection.core.AnalyticsTracker;
import app.injection.ui.SignatureUploader;

import dagger.MembersInjector;

/**
 * The setters assign fields of SignatureController directly, without any checks.
 */
public final class ProfileMembersInjector implements MembersInjector<SignatureController> {
  public static void injectAnalytics(SignatureController instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  /**
   * Named injectService, but it stores a SignatureUploader in signaturePresenter.
   */
  public static void injectService(SignatureController instance,
      SignatureUploader signaturePresenter) {
    instance.signaturePresenter = signaturePresenter;
  }
}
