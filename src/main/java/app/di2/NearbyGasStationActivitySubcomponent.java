/*
 * Declares the members injector for NearbyGasStationActivity, with a Builder that serves as its
 * injector factory.
 */
package app.di2;

import br.com.bramelor.feature.gasStations.NearbyGasStationActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for Nearby Gas Stations
 */
public interface NearbyGasStationActivitySubcomponent extends AndroidInjector<NearbyGasStationActivity> {

    interface Builder extends AndroidInjector.Factory<NearbyGasStationActivity> { }
}
