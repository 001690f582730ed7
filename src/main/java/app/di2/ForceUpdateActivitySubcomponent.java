/*
 * Declares the members injector for ForceUpdateActivity, with a Builder that serves as its
 * injector factory.
 */
package app.di2;

import br.com.bramelor.feature.verification.forceUpdate.ForceUpdateActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for force update
 */
public interface ForceUpdateActivitySubcomponent extends AndroidInjector<ForceUpdateActivity> {

    interface Builder extends AndroidInjector.Factory<ForceUpdateActivity> { }
}
