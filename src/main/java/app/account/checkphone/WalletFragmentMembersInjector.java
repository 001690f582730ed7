/*
 * Fills in a CheckNewPhoneController's presenter, router, SMS retriever and analytics tracker by
 * assigning each argument to the matching field through its own static method. The methods read
 * nothing, so they can run in any order, and each one overwrites whatever the field held before,
 * null included.
 */
package app.account.checkphone;

import br.com.bramelor.feature.navigation.AppRouter;

import app.account.change.CheckChangePresenter;
import app.di.storage.SmsRetrieverManager;
import app.injection.core.AnalyticsTracker;

import dagger.MembersInjector;

public final class WalletFragmentMembersInjector implements MembersInjector<CheckNewPhoneController> {
  /** Members are injected through the static methods. */
  @Override
  public void injectMembers(CheckNewPhoneController instance) {
  }

  public static void injectPresenter(CheckNewPhoneController instance,
      CheckChangePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectRouter(CheckNewPhoneController instance, AppRouter router) {
    instance.appRouter = router;
  }

  /**
   * Writes to a field named smsRetriever here, whereas ChangePhoneController uses
   * smsRetrieverManager.
   */
  public static void injectSmsRetriever(CheckNewPhoneController instance,
      SmsRetrieverManager smsRetriever) {
    instance.smsRetriever = smsRetriever;
  }

  public static void injectAnalytics(CheckNewPhoneController instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }
}
