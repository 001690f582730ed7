/*
 * Gets the config map from the server API, runs the call on a background scheduler, and passes the
 * result through mapOrHandleError.
 */
package app.feature.remoteconfig

import app.extensions.mapOrHandleError
import app.extensions.runOnBackground
import br.com.bramelor.data.BramelorService
import io.reactivex.Single

class RemoteConfigRemoteDataSource(
    private val api: BramelorService
) {

    fun fetchConfig(): Single<Map<String, Any>> {
        return api.config().runOnBackground().mapOrHandleError()
    }

}
