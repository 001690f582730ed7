// Stand-in for the Anko library (org.jetbrains.anko, anko-commons): context helpers.
package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.DimenRes

/** Runs [f] at once when already on the main thread, otherwise posts it to the main looper. */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.getMainLooper() === Looper.myLooper()) f() else ContextHelper.handler.post { f() }
}

/** The dimension resource in whole pixels, as for a view size or margin. */
fun Context.dimen(@DimenRes resource: Int): Int = resources.getDimensionPixelSize(resource)

private object ContextHelper {
    val handler = Handler(Looper.getMainLooper())
}
