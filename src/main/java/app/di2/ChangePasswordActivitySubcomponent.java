/*
 * Declares the members injector for ChangePasswordActivity, with a Builder that serves as its
 * injector factory.
 */
package app.di2;

import br.com.bramelor.feature.account.password.ChangePasswordActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for change password
 */
public interface ChangePasswordActivitySubcomponent extends AndroidInjector<ChangePasswordActivity> {

    interface Builder extends AndroidInjector.Factory<ChangePasswordActivity> { }
}
