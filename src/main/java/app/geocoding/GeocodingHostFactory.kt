package app.geocoding

import app.geocoding.provider.ViaCepProvider
import br.com.bramelor.feature.geocoding.ViaCepService

/**
 * Creates an instance of a GeocodingHost.
 * In this case [ViaCepProvider]
 */
object GeocodingHostFactory {

    fun createHost(): ViaCepProvider {
        // Each call builds a new provider, so every host starts with its own empty geoInfo.
        return ViaCepProvider(ViaCepService::class.java)
    }
}
