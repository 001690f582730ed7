/*
 * Fills four fields of a PhoneConfirmationController by direct assignment, with one static method
 * per field, in whatever order the caller chooses. Nothing is checked, so each call overwrites the
 * field's previous value and a null argument is stored as null.
 */
package app.injection.identity;

import br.com.bramelor.feature.navigation.AppRouter;

import app.di.storage.SmsRetrieverManager;
import app.injection.core.AnalyticsTracker;
import app.injection.ui.ResendPresenter;

import dagger.MembersInjector;

public final class IdentityScreenMembersInjector
    implements MembersInjector<PhoneConfirmationController> {
  /** Members are injected through the static methods. */
  @Override
  public void injectMembers(PhoneConfirmationController instance) {
  }

  public static void injectAnalytics(PhoneConfirmationController instance,
      AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectPresenter(PhoneConfirmationController instance,
      SmsCodePresenter phoneConfirmationPresenter) {
    instance.phoneConfirmationPresenter = phoneConfirmationPresenter;
  }

  public static void injectSmsRetrieverManager(PhoneConfirmationController instance,
      SmsRetrieverManager smsRetrieverManager) {
    instance.smsRetrieverManager = smsRetrieverManager;
  }

  /**
   * injectNavigator writes the ResendPresenter into resendPresenter. A null instance raises
   * NullPointerException before any field changes.
   */
  public static void injectNavigator(PhoneConfirmationController instance,
      ResendPresenter resendPresenter) {
    instance.resendPresenter = resendPresenter;
  }
}
