/*
 * Sets up two separate config sources at startup. The Firebase Remote Config singleton gets
 * bundled XML defaults and starts an asynchronous fetch, and its listener activates the fetched
 * values on success. At the same time the repository's server fetch is subscribed. The Firebase
 * values are read later through the companion getter. The server result is only logged here,
 * because the repository already stores and persists it.
 */
package app.feature.remoteconfig

import app.log.AppLog
import br.com.bramelor.R
import br.com.bramelor.data.BramelorService
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo

class RemoteConfigManager(
    api: BramelorService,
    private val remoteConfigRepository: RemoteConfigRepository
) {

    enum class RemoteConfigKey(private val key: String) {
        YOUTUBE_TUTORIAL_ID("tutorial_id"),
        GOOGLE_PAY("google_pay"),
        MAP_MGM_VISIBLE("map_mgm_visible");

        fun getKey(): String = key
    }

    private val disposable = CompositeDisposable()

    fun startup() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()

        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setDeveloperModeEnabled(false)
            .build()
        remoteConfig.setConfigSettings(configSettings)
        // Until fetched values are activated, getters return these XML defaults, so the tutorial
        // id has a value before the first successful fetch.
        remoteConfig.setDefaults(R.xml.config)

        // With the default of 3600 seconds, a fetch made within an hour of the last one is served
        // from Firebase's cache instead of the network.
        remoteConfig.fetch(cacheExpirationSeconds)
            .addOnCompleteListener(FetchCompleteListener(remoteConfig))

        remoteConfigRepository.get()
            .subscribe(SuccessConsumer.instance, ErrorConsumer.instance)
            .addTo(disposable)
    }

    class FetchCompleteListener(
        private val remoteConfig: FirebaseRemoteConfig
    ) : OnCompleteListener<Void> {
        override fun onComplete(task: Task<Void>) {
            if (task.isSuccessful) {
                // Fetched values become visible to getString only after this activation.
                remoteConfig.activateFetched()
            } else {
                AppLog.logWarning("RemoteConfig", "Remote config not fetched")
            }
        }
    }

    companion object {
        /**
         * This is mutable, so a caller can change the cache window before startup() runs its
         * fetch.
         */
        var cacheExpirationSeconds = 3600L

        val youtubeTutorialId: String
            get() {
                return FirebaseRemoteConfig.getInstance().getString(RemoteConfigKey.YOUTUBE_TUTORIAL_ID.getKey())
            }
    }

    class SuccessConsumer : Consumer<Map<String, Any>> {
        override fun accept(map: Map<String, Any>) {
            AppLog.logDebug(message = "Get remote config success")
        }

        companion object {
            val instance = SuccessConsumer()
        }
    }

    class ErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            AppLog.logInfoWithStack(throwable = throwable, message = "Error getting remote config")
        }

        companion object {
            val instance = ErrorConsumer()
        }
    }
}
