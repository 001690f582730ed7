/*
 * Implements GeocodingHost for a REST postal-code service. The base URL comes from the viacep.url
 * system property, with a fixed fallback. doRequest unwraps each HTTP response to its body, and
 * mapGeoInfo copies the result's fields into an Address.
 */
package app.geocoding.provider

import app.geocoding.GeocodingHost
import app.net.ui.RetrofitServiceFactory
import br.com.bramelor.data.Address
import br.com.bramelor.feature.geocoding.ViaCepService
import br.com.bramelor.feature.geocoding.data.GeoInfo
import br.com.bramelor.feature.geocoding.data.ViaCepResult
import io.reactivex.Flowable

class ViaCepProvider(serviceClass: Class<ViaCepService>) : GeocodingHost<ViaCepResult, ViaCepService>(serviceClass) {

    override fun getRestClient(): RetrofitServiceFactory<ViaCepService> =
        RetrofitServiceFactory<ViaCepService>(System.getProperty("viacep.url") ?: "https://viacep.com.br/")

    override fun doRequest(service: ViaCepService, postalCode: String): Flowable<ViaCepResult> {
        return service.getGeoInfoByPostalCode(postalCode).map { it ->
            it.body()
        }
    }

    override fun mapGeoInfo(response: ViaCepResult): GeoInfo {
        val city = response.city
        val neighborhood = response.neighborhood
        val uf = response.state
        val state = response.state
        val street = response.street

        val address = Address().apply {
            this.street = street
            this.city = city
            this.district = neighborhood
            this.fullState = uf
            this.state = state
        }

        // The address goes into the inherited geoInfo, and that same instance is returned, so
        // GeoInfo objects from earlier calls also show the newest address.
        geoInfo.address = address
        return geoInfo
    }
}
