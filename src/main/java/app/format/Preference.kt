package app.format

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that keeps one value under [name] in the app's shared preferences file. The
 * stored type follows [defaultValue], which is returned while nothing has been stored yet.
 */
class Preference<T>(
    context: Context,
    private val name: String,
    private val defaultValue: T
) : ReadWriteProperty<Any?, T> {

    private val preferences: SharedPreferences = sharedPreferences(context)

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = read()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = write(value)

    @Suppress("UNCHECKED_CAST")
    fun read(): T = with(preferences) {
        // The branch follows the default's type, not the stored one. A value stored under this
        // name with another type makes the getter throw ClassCastException.
        when (defaultValue) {
            is Boolean -> getBoolean(name, defaultValue)
            is Int -> getInt(name, defaultValue)
            is Long -> getLong(name, defaultValue)
            is Float -> getFloat(name, defaultValue)
            is String -> getString(name, defaultValue) ?: defaultValue
            // A null default is read as a String, so a nullable String preference reads null until
            // it is written.
            null -> getString(name, null)
            else -> throw IllegalArgumentException("Type not supported by preference $name")
        } as T
    }

    /**
     * Written with apply(), so the file is updated in the background while reads already see the
     * new value.
     */
    fun write(value: T) {
        // Each write opens its own editor and applies one key.
        preferences.edit().apply {
            when (value) {
                is Boolean -> putBoolean(name, value)
                is Int -> putInt(name, value)
                is Long -> putLong(name, value)
                is Float -> putFloat(name, value)
                is String -> putString(name, value)
                // Writing null removes the key, so the next read returns the default again.
                null -> remove(name)
                else -> throw IllegalArgumentException("Type not supported by preference $name")
            }
        }.apply()
    }

    companion object {
        /**
         * Same file as the platform's default shared preferences, so every preference of the app
         * lives in one place.
         */
        fun sharedPreferences(context: Context): SharedPreferences =
            (context.applicationContext ?: context).getSharedPreferences(
                "${context.packageName}_preferences", Context.MODE_PRIVATE)
    }
}
