/*
 * Sets the session and presenter fields of an AccountActivity through two static setters, one for
 * each field. injectMembers writes nothing itself, so each setter must be called for its field to
 * be filled.
 */
package app.account;

import br.com.bramelor.feature.account.AccountActivity;

import app.analytics.setup.UserSessionManager;
import app.home.injector.AccountPresenter;
import dagger.MembersInjector;

public final class AccountActivityMembersInjector implements MembersInjector<AccountActivity> {
  /** Members are injected through the static methods. */
  @Override
  public void injectMembers(AccountActivity instance) {
  }

  public static void injectSession(AccountActivity instance, UserSessionManager session) {
    instance.session = session;
  }

  public static void injectPresenter(AccountActivity instance, AccountPresenter presenter) {
    instance.presenter = presenter;
  }
}
