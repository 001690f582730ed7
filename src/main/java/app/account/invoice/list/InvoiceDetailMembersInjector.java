/*
 * Fills four fields of an InvoicesViewController (presenter, adapter, analytics and appRouter),
 * each through its own static setter. injectMembers does no work of its own, so a field stays
 * unset until its setter runs.
 */
package app.account.invoice.list;

import br.com.bramelor.feature.navigation.AppRouter;

import app.injection.core.AnalyticsTracker;
import dagger.MembersInjector;

public final class InvoiceDetailMembersInjector implements MembersInjector<InvoicesViewController> {
  /** Members are injected through the static methods. */
  @Override
  public void injectMembers(InvoicesViewController instance) {
  }

  /**
   * Stores the InvoiceHistoryPresenter in the presenter field.
   */
  public static void injectData(
      InvoicesViewController instance, InvoiceHistoryPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Stores an InvoicesAdapter in the adapter field.
   */
  public static void injectState(InvoicesViewController instance, InvoicesAdapter adapter) {
    instance.adapter = adapter;
  }

  /**
   * Stores the AnalyticsTracker in the analytics field.
   */
  public static void injectBillingInfo(
      InvoicesViewController instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  /**
   * Stores the AppRouter in the appRouter field.
   */
  public static void injectRouter(InvoicesViewController instance, AppRouter router) {
    instance.appRouter = router;
  }
}
