/*
 * Provides NearbyGasStationViewModel instances. get() asks the provider for a BramelorService on
 * every call and constructs a fresh view model around it.
 */
package app.di.gasstation;

import br.com.bramelor.data.BramelorService;

/**
 * Builds the gas station view model from BramelorService alone.
 */
public final class NearbyGasStationFactory implements dagger.internal.Factory<NearbyGasStationViewModel> {
    public final javax.inject.Provider<BramelorService> serviceProvider;

    public NearbyGasStationFactory(javax.inject.Provider<BramelorService> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public static NearbyGasStationFactory create(javax.inject.Provider<BramelorService> serviceProvider) {
        return new NearbyGasStationFactory(serviceProvider);
    }

    @Override
    public NearbyGasStationViewModel get() {
        // Whether successive view models share one BramelorService depends on how serviceProvider
        // is bound.
        return new NearbyGasStationViewModel(serviceProvider.get());
    }
}
