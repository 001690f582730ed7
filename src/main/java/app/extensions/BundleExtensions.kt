package app.extensions

import android.os.Bundle

/**
 * Reads [key] from a bundle (saved state or intent extras), falling back to [defaultValue] when the
 * bundle is null, lacks the key, or holds a value of another type than a non-null default.
 */
@Suppress("UNCHECKED_CAST")
fun <T> getFromBundle(key: String, bundle: Bundle?, defaultValue: T): T {
    if (bundle == null || !bundle.containsKey(key)) return defaultValue
    val value = bundle.get(key) ?: return defaultValue
    // Bundle values come back boxed, so a Kotlin Int default is matched as Integer. A null default
    // accepts a value of any type.
    if (defaultValue != null && !defaultValue!!::class.javaObjectType.isInstance(value)) return defaultValue
    return value as T
}
