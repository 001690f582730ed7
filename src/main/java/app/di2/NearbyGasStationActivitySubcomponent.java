package app.di2;

import br.com.bramelor.feature.gasStations.NearbyGasStationActivity;

import f.c.b_2;

/**
 * Subcomponent for Nearby Gas Stations
 */
public interface NearbyGasStationActivitySubcomponent extends b_2<NearbyGasStationActivity> {

    /**
     * Builder bound to NearbyGasStationActivity; it declares no members of its own.
     */
    interface Builder extends b_2.a_2<NearbyGasStationActivity> { }
}
