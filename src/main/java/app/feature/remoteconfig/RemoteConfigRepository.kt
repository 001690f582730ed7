/*
 * Loads the config from the server. On success it saves the map to preferences and keeps it in
 * memory. When there is no connectivity it falls back to the values saved earlier, and any other
 * error is passed on.
 */
package app.feature.remoteconfig

import br.com.bramelor.data.Error
import io.reactivex.Single

class RemoteConfigRepository(
    val remoteConfigLocalDataSource: RemoteConfigLocalDataSource,
    private val remoteConfigRemoteDataSource: RemoteConfigRemoteDataSource
) {

    private var remoteConfig: Map<String, Any> = mapOf()

    fun setRemoteConfig(config: Map<String, Any>) {
        remoteConfig = config
    }

    fun getEnableZoomOnRegistration(): Boolean {
        // Before any successful get() the map is empty, so this returns true.
        return (remoteConfig.get("enableZoomOnRegistration") ?: true) as Boolean
    }

    fun get(): Single<Map<String, Any>> {
        return remoteConfigRemoteDataSource.fetchConfig()
            .doOnSuccess {
                remoteConfigLocalDataSource.applyConfig(it)
                setRemoteConfig(it)
            }
            // Without connectivity, fall back to the locally stored values
            .onErrorResumeNext {
                if (it is Error.NoConnectivity) {
                    remoteConfigLocalDataSource.toConfigMap()
                } else {
                    Single.error(it)
                }
            }
            .doOnSuccess {
                // This also caches the fallback map, and on the success path it repeats the
                // earlier assignment.
                setRemoteConfig(it)
            }
    }

}
