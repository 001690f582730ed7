/*
 * Retrofit contract that posts liveness parameters as the request body and emits the full HTTP
 * response wrapping the results.
 */
package br.com.bramelor.liveness

import br.com.bramelor.liveness.data.LivenessParams
import br.com.bramelor.liveness.data.LivenessResults
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface LivenessService {
    @POST("liveness")
    fun liveness(@Body body: LivenessParams): Single<Response<LivenessResults>>
}
