package br.com.bramelor.feature.geocoding.data

import android.location.Location
import br.com.bramelor.data.Address

/**
 * What a postal code lookup found: the address (street, district, city, state) and, when the
 * service gives one, the position. A fresh instance holds neither.
 */
class GeoInfo(
    var address: Address? = null,
    var location: Location? = null
)
