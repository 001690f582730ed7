package app.di2;

import br.com.bramelor.feature.common.location.LocationService;

import f.c.b_2;

public interface LocationServiceSubcomponent extends b_2<LocationService> {
    /**
     * Builder bound to LocationService; it declares no members of its own.
     */
    interface Builder extends b_2.a_2<LocationService> { }
}
