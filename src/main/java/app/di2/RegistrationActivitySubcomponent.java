/*
 * Declares the members injector for RegistrationActivity, with a Builder that serves as its
 * injector factory.
 */
package app.di2;

import br.com.bramelor.feature.registration.RegistrationActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for Registration
 */
public interface RegistrationActivitySubcomponent extends AndroidInjector<RegistrationActivity> {

    interface Builder extends AndroidInjector.Factory<RegistrationActivity> { }
}
