/*
 * Creates a Preference for the given context, key name and default value.
 */
package app.format

import android.content.Context

object PreferenceFactory {

    fun <T> create(context: Context, name: String, defaultValue: T): Preference<T> {
        return Preference(context, name, defaultValue)
    }
}
