/*
 * Fills the presenter, api, financeUtils and appRouter fields of a CouponsActivity with one static
 * setter per field. injectMembers assigns nothing itself, so each field is set only by its own
 * setter.
 */
package app.coupon.ui;

import br.com.bramelor.data.BramelorService;
import br.com.bramelor.feature.account.coupon.CouponsActivity;
import br.com.bramelor.feature.navigation.AppRouter;

import app.format.CurrencyFormatter;
import dagger.MembersInjector;

public final class CouponsActivityMembersInjector implements MembersInjector<CouponsActivity> {
  /** Members are injected through the static methods. */
  @Override
  public void injectMembers(CouponsActivity instance) {
  }

  /**
   * Stores the CouponsPresenter in the presenter field.
   */
  public static void injectPresenter(CouponsActivity instance, CouponsPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Sets the api field, so the activity talks to this BramelorService.
   */
  public static void injectService(CouponsActivity instance, BramelorService api) {
    instance.api = api;
  }

  /**
   * Stores the CurrencyFormatter in the financeUtils field.
   */
  public static void injectTracker(CouponsActivity instance, CurrencyFormatter financeUtils) {
    instance.financeUtils = financeUtils;
  }

  /**
   * Stores the AppRouter in the appRouter field.
   */
  public static void injectRouter(CouponsActivity instance, AppRouter appRouter) {
    instance.appRouter = appRouter;
  }
}
