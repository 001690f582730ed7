// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served by the registry): the config settings.
package com.google.firebase.remoteconfig

/**
 * Settings handed to [FirebaseRemoteConfig.setConfigSettings]; built only through [Builder].
 */
class FirebaseRemoteConfigSettings private constructor() {

    class Builder {
        fun setDeveloperModeEnabled(enabled: Boolean): Builder = this

        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings()
    }
}
