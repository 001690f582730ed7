/*
 * Gets the FirebaseAnalytics instance for the given context once, at construction.
 */
package app.injection.core

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseTracker(private val context: Context) {

    init {
        FirebaseAnalytics.getInstance(context)
    }
}
