package app.di.gasstation;

import br.com.bramelor.data.BramelorService;

/**
 * Builds the gas station view model from BramelorService alone.
 */
public final class NearbyGasStationFactory implements f.d.d_2<NearbyGasStationViewModel> {
    public final h.a.a_2<BramelorService> serviceProvider;

    public NearbyGasStationFactory(h.a.a_2<BramelorService> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public static NearbyGasStationFactory create(h.a.a_2<BramelorService> serviceProvider) {
        return new NearbyGasStationFactory(serviceProvider);
    }

    @Override
    public NearbyGasStationViewModel get() {
        // New view model per call; any scoping happens outside this factory.
        return new NearbyGasStationViewModel(serviceProvider.get());
    }
}
