/*
 * Looks up the receiver string as a key in an intent's extras or a bundle, returning the default
 * when absent.
 */
package app.extras

import android.content.Intent
import android.os.Bundle

@Suppress("UNCHECKED_CAST")
fun <T : Any> String.extraFromIntent(intent: Intent?, defaultValue: T): T {
  return (intent?.extras
    ?.get(this)
    ?: defaultValue)
    as T
}

@Suppress("UNCHECKED_CAST")
fun <T : Any> String.extraFromBundle(bundle: Bundle?, defaultValue: T): T {
  return (bundle?.get(this)
    ?: defaultValue)
    as T
}
