/*
 * Sets the dependencies of a PersonalDataFragment one field at a time. Each static method writes a
 * single field straight into the given instance, so the caller decides which fields get filled and
 * in what order. The fields must be visible from this package for these direct assignments to
 * compile.
 */
package app.injection.identity;

import app.injection.common.FormValidator;
import app.injection.core.AnalyticsTracker;
import app.di.storage.SmsRetrieverManager;

import dagger.MembersInjector;

public final class IdentityMembersInjector implements MembersInjector<PersonalDataFragment> {
  /** Members are injected through the static methods. */
  @Override
  public void injectMembers(PersonalDataFragment instance) {
  }

  /**
   * A null instance throws NullPointerException, while a null validator is stored as is.
   */
  public static void injectValidationPresenter(PersonalDataFragment instance,
      FormValidator validationPresenter) {
    instance.validationPresenter = validationPresenter;
  }

  public static void injectStrategy(PersonalDataFragment instance,
      PersonalDataPresenter personalDataPresenter) {
    instance.personalDataPresenter = personalDataPresenter;
  }

  public static void injectAnalytics(PersonalDataFragment instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectSmsRetrieverManager(PersonalDataFragment instance,
      SmsRetrieverManager smsRetrieverManager) {
    instance.smsRetrieverManager = smsRetrieverManager;
  }
}
