/*
 * Sets the four dependencies of a ChangePhoneController by writing each argument straight into one
 * of its fields, one static method per field. The calls share no state, so they may run in any
 * order, and nothing is checked: a null argument is stored as-is.
 */
package app.account.checkphone;

import br.com.bramelor.feature.navigation.AppRouter;

import app.di.storage.SmsRetrieverManager;
import app.injection.core.AnalyticsTracker;

import dagger.MembersInjector;

public final class WalletActivityMembersInjector implements MembersInjector<ChangePhoneController> {
  /** Members are injected through the static methods. */
  @Override
  public void injectMembers(ChangePhoneController instance) {
  }

  public static void injectAnalytics(ChangePhoneController instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  /**
   * Despite its parameter name, the state argument is a ChangePhonePresenter and lands in the
   * presenter field.
   */
  public static void injectState(ChangePhoneController instance, ChangePhonePresenter state) {
    instance.presenter = state;
  }

  public static void injectRouter(ChangePhoneController instance, AppRouter router) {
    instance.appRouter = router;
  }

  public static void injectSmsRetriever(ChangePhoneController instance,
      SmsRetrieverManager smsRetriever) {
    instance.smsRetrieverManager = smsRetriever;
  }
}
