/*
 * Declares the members injector for UsageActivity, with a Builder that serves as its injector
 * factory.
 */
package app.di2;

import br.com.bramelor.feature.usage.UsageActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for Usage
 */
public interface UsageActivitySubcomponent extends AndroidInjector<UsageActivity> {

    interface Builder extends AndroidInjector.Factory<UsageActivity> { }
}
