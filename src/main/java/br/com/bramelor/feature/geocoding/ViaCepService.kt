/*
 * Declares a Retrofit endpoint that looks up address data for a postal code.
 */
package br.com.bramelor.feature.geocoding

import br.com.bramelor.feature.geocoding.data.ViaCepResult

import io.reactivex.Flowable

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface ViaCepService {

    /**
     * The Response wrapper hands non-success HTTP replies to the subscriber as values, and the
     * header allows caching for 640000 seconds.
     */
    @GET("ws/{cep}/json/")
    @Headers("Cache-Control: max-age=640000")
    fun getGeoInfoByPostalCode(@Path("cep") postalCode: String): Flowable<Response<ViaCepResult>>
}
