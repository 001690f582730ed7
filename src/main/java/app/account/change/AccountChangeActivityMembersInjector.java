/*
 * Assigns a URLRouter to the urlRouter field of an AccountChangeActivity through a static setter;
 * injectMembers leaves the instance unchanged.
 */
package app.account.change;

import br.com.bramelor.feature.account.change.AccountChangeActivity;

import app.deeplink.URLRouter;
import dagger.MembersInjector;

public final class AccountChangeActivityMembersInjector
    implements MembersInjector<AccountChangeActivity> {
  /** Members are injected through the static methods. */
  @Override
  public void injectMembers(AccountChangeActivity instance) {
  }

  /**
   * Writes the given URLRouter into the urlRouter field.
   */
  public static void injectPresenter(AccountChangeActivity instance, URLRouter urlRouter) {
    instance.urlRouter = urlRouter;
  }
}
