/*
 * Declares the members injector for LoginActivity, with a Builder that serves as its injector
 * factory.
 */
package app.di2;

import br.com.bramelor.feature.login.LoginActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for Login
 */
public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {

    interface Builder extends AndroidInjector.Factory<LoginActivity> { }
}
