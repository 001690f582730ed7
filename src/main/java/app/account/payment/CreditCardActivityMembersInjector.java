/*
 * Gives a CreditCardActivity its CardPresenter and AppRouter through two independent static
 * setters that assign the activity's fields directly, in either order.
 */
package app.account.payment;

import br.com.bramelor.feature.account.payment.CreditCardActivity;
import br.com.bramelor.feature.navigation.AppRouter;

import dagger.MembersInjector;

public final class CreditCardActivityMembersInjector implements MembersInjector<CreditCardActivity> {
  /** Members are injected through the static methods. */
  @Override
  public void injectMembers(CreditCardActivity instance) {
  }

  /**
   * The argument called formValidator is a CardPresenter and is stored as the activity's
   * cardPresenter.
   */
  public static void injectCardSession(CreditCardActivity instance, CardPresenter formValidator) {
    instance.cardPresenter = formValidator;
  }

  public static void injectCardRouter(CreditCardActivity instance, AppRouter router) {
    instance.appRouter = router;
  }
}
