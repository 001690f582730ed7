/*
 * Declares the members injector for RefuellingActivity, with a Builder that serves as its injector
 * factory.
 */
package app.di2;

import br.com.bramelor.feature.usage.refuel.RefuellingActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for Refuelling
 */
public interface RefuellingActivitySubcomponent extends AndroidInjector<RefuellingActivity> {

    interface Builder extends AndroidInjector.Factory<RefuellingActivity> { }
}
