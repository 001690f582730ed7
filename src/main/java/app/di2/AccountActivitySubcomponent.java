/*
 * Declares the members injector for AccountActivity, with a Builder that serves as its factory.
 */
package app.di2;

import br.com.bramelor.feature.account.AccountActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for Account
 */
public interface AccountActivitySubcomponent extends AndroidInjector<AccountActivity> {

    interface Builder extends AndroidInjector.Factory<AccountActivity> { }
}
