// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served by the registry): the config settings.
package com.google.firebase.remoteconfig

/**
 * Settings handed to [FirebaseRemoteConfig.setConfigSettings]; built only through [Builder].
 */
class FirebaseRemoteConfigSettings private constructor(builder: Builder) {

    val isDeveloperModeEnabled: Boolean = builder.developerModeEnabled

    class Builder {
        internal var developerModeEnabled = false

        fun setDeveloperModeEnabled(enabled: Boolean): Builder {
            developerModeEnabled = enabled
            return this
        }

        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings(this)
    }
}
