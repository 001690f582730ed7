/*
 * Wires an EmailConfirmationController with its email verification service, form validator,
 * analytics tracker and resend presenter, one static method per field. The methods are
 * independent, perform no null checks and overwrite any value already present.
 */
package app.registration.email;

import app.injection.common.FormValidator;
import app.injection.core.AnalyticsTracker;
import app.injection.ui.ResendPresenter;

import dagger.MembersInjector;

public final class SettingsMembersInjector implements MembersInjector<EmailConfirmationController> {
  /** Members are injected through the static methods. */
  @Override
  public void injectMembers(EmailConfirmationController instance) {
  }

  /**
   * The EmailVerificationService is stored in emailConfirmationPresenter.
   */
  public static void injectPresenter(EmailConfirmationController instance,
      EmailVerificationService emailConfirmationPresenter) {
    instance.emailConfirmationPresenter = emailConfirmationPresenter;
  }

  public static void injectValidationPresenter(EmailConfirmationController instance,
      FormValidator validationPresenter) {
    instance.validationPresenter = validationPresenter;
  }

  public static void injectAnalytics(EmailConfirmationController instance,
      AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  /**
   * injectNavigator takes a ResendPresenter and writes it to resendPresenter.
   */
  public static void injectNavigator(EmailConfirmationController instance,
      ResendPresenter resendPresenter) {
    instance.resendPresenter = resendPresenter;
  }
}
