/*
 * Injects a CardDataScreen with analytics, an AddCardPresenter and a CreditCardFormHelper, each
 * through its own static method that assigns one field.
 */
package app.injection.service;

import app.account.payment.AddCardPresenter;
import app.injection.core.AnalyticsTracker;

import dagger.MembersInjector;

public final class ServiceMembersInjector implements MembersInjector<CardDataScreen> {
  /** Members are injected through the static methods. */
  @Override
  public void injectMembers(CardDataScreen instance) {
  }

  public static void injectAnalytics(CardDataScreen instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  /**
   * injectCache stores the AddCardPresenter in addCardPresenter.
   */
  public static void injectCache(CardDataScreen instance, AddCardPresenter cache) {
    instance.addCardPresenter = cache;
  }

  /**
   * CreditCardFormHelper is the type ServiceFactory builds. Here it is kept in
   * creditCardFormHelper.
   */
  public static void injectService(CardDataScreen instance, CreditCardFormHelper service) {
    instance.creditCardFormHelper = service;
  }
}
