/*
 * Copies the config map into app preferences and rebuilds a map from them, so the last values from
 * the server can stand in when offline.
 */
package app.feature.remoteconfig

import app.preferences.AppPreferences
import io.reactivex.Single

class RemoteConfigLocalDataSource(
    private val preferences: AppPreferences
) {

    fun toConfigMap(): Single<Map<String, Any>> {
        val map = mapOf(
            "enableZoom" to preferences.getEnableZoom(),
            "enableZoomOnRegistration" to preferences.getEnableZoomOnRegistration(),
            "tutorialId" to preferences.getTutorialId()
        )

        return Single.just(map)
    }

    fun applyConfig(configResult: Map<String, Any>) {
        // A missing key falls back to true, true and an empty string, while a present value of
        // another type makes the cast throw ClassCastException.
        preferences.setEnableZoom( ( configResult.get("enableZoom") ?: true ) as Boolean)
        preferences.setEnableZoomOnRegistration( ( configResult.get("enableZoomOnRegistration") ?: true ) as Boolean)
        preferences.setTutorialId( ( configResult.get("tutorialId") ?: "" ) as String)
    }

}
