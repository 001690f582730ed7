// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served by the registry): local defaults only, no network.
package com.google.firebase.remoteconfig

import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser

/**
 * Answers reads from the defaults set from an XML resource (a <defaultsMap> of
 * <entry><key/><value/></entry>). With no config server, a fetch completes without new values,
 * so the defaults stay in force.
 */
class FirebaseRemoteConfig private constructor(private val context: Context?) {

    private val defaults = mutableMapOf<String, String>()

    /** The settings (developer mode) change nothing here. */
    fun setConfigSettings(settings: FirebaseRemoteConfigSettings) {
    }

    /**
     * Replaces the defaults with the entries of the given XML resource. Without an app context
     * (Firebase not initialised) the defaults stay empty.
     */
    @Synchronized
    fun setDefaults(resourceId: Int) {
        val resources = context?.resources
        if (resources == null) {
            Log.w(TAG, "No application context; defaults not loaded")
            return
        }
        defaults.clear()
        defaults.putAll(parseDefaults(resources.getXml(resourceId)))
    }

    /**
     * Completes at once: there is no config server, so nothing newer than the current values is
     * received and nothing is left to activate.
     */
    fun fetch(cacheExpirationSeconds: Long): Task<Void> = Tasks.forResult<Void>(null)

    /**
     * False: no fetched values are ever waiting to be activated.
     */
    fun activateFetched(): Boolean = false

    /**
     * The default value of the key, or the empty string when it has none.
     */
    @Synchronized
    fun getString(key: String): String = defaults[key] ?: DEFAULT_VALUE_FOR_STRING

    private fun parseDefaults(parser: XmlPullParser): Map<String, String> {
        val result = mutableMapOf<String, String>()
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        try {
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                when (event) {
                    XmlPullParser.START_TAG -> {
                        tag = parser.name
                        // An empty <value></value> has no text event and stands for "".
                        if (tag == TAG_VALUE) value = ""
                    }
                    XmlPullParser.TEXT -> when (tag) {
                        TAG_KEY -> key = parser.text.trim()
                        TAG_VALUE -> value = parser.text
                    }
                    XmlPullParser.END_TAG -> {
                        if (parser.name == TAG_ENTRY) {
                            val entryKey = key
                            val entryValue = value
                            if (entryKey != null && entryValue != null) {
                                result[entryKey] = entryValue
                            } else {
                                Log.w(TAG, "Entry without key or value skipped")
                            }
                            key = null
                            value = null
                        }
                        tag = null
                    }
                }
                event = parser.next()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Could not read the defaults XML", e)
        }
        return result
    }

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""
        private const val TAG = "FirebaseRemoteConfig"
        private const val TAG_ENTRY = "entry"
        private const val TAG_KEY = "key"
        private const val TAG_VALUE = "value"

        private var instance: FirebaseRemoteConfig? = null

        /**
         * One instance for the default Firebase app, reading resources through its context.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseRemoteConfig {
            return instance ?: FirebaseRemoteConfig(
                runCatching { FirebaseApp.getInstance().applicationContext }.getOrNull()
            ).also { instance = it }
        }
    }
}
