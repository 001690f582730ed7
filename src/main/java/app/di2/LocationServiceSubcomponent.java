/*
 * Declares the members injector for LocationService, with a Builder that serves as its injector
 * factory.
 */
package app.di2;

import br.com.bramelor.feature.common.location.LocationService;

import dagger.android.AndroidInjector;

public interface LocationServiceSubcomponent extends AndroidInjector<LocationService> {
    interface Builder extends AndroidInjector.Factory<LocationService> { }
}
