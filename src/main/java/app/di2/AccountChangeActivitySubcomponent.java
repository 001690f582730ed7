/*
 * Declares the members injector for AccountChangeActivity, with a Builder that serves as its
 * injector factory.
 */
package app.di2;

import br.com.bramelor.feature.account.change.AccountChangeActivity;

import dagger.android.AndroidInjector;

public interface AccountChangeActivitySubcomponent extends AndroidInjector<AccountChangeActivity> {

    interface Builder extends AndroidInjector.Factory<AccountChangeActivity> { }
}
