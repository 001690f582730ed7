/*
 * Declares the members injector for PrivacyPolicyActivity, with a Builder that serves as its
 * injector factory.
 */
package app.di2;

import br.com.bramelor.feature.help.about.PrivacyPolicyActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for PrivacyPolicy
 */
public interface PrivacyPolicyActivitySubcomponent extends AndroidInjector<PrivacyPolicyActivity> {

    interface Builder extends AndroidInjector.Factory<PrivacyPolicyActivity> { }
}
