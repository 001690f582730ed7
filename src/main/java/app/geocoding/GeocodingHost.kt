/*
 * Defines the steps of a postal-code lookup. requestGeoInfoByPostalCode builds a service from
 * getRestClient, lets doRequest issue the call, and then maps each emitted response into a GeoInfo
 * through mapGeoInfo.
 */
package app.geocoding

import app.net.ui.RetrofitServiceFactory
import br.com.bramelor.feature.geocoding.data.GeoInfo
import io.reactivex.Flowable

/**
 * Base for hosts that resolve a postal code into a [GeoInfo] through a REST service.
 */
abstract class GeocodingHost<T, RestService>(restServiceClass: Class<RestService>) {

    /**
     * Subclasses may fill this one instance and return it from mapGeoInfo.
     */
    var geoInfo = GeoInfo()
    private var restServiceClass = restServiceClass

    protected abstract fun getRestClient(): RetrofitServiceFactory<RestService>

    abstract fun doRequest(service: RestService, postalCode: String): Flowable<T>

    abstract fun mapGeoInfo(response: T): GeoInfo

    fun requestGeoInfoByPostalCode(
        postalCode: String
    ): Flowable<GeoInfo> = getRestClient().create(restServiceClass).let { service ->
        this.doRequest(service, postalCode).map { info ->
            mapGeoInfo(info)
        }
    }
}
