/*
 * Timber tree that sends only error-priority messages carrying a throwable to Crashlytics, and
 * ignores every other message.
 */
package app.log

import android.content.Context
import android.util.Log
import com.crashlytics.android.Crashlytics
import timber.log.Timber

class CrashlyticsTree(context: Context) : Timber.Tree() {

    override fun log(
        priority: Int, tag: String?,
        message: String, throwable: Throwable?
    ) {
        if (priority == Log.ERROR) {
            throwable?.let {
                Crashlytics.logException(it)
            }
        }
    }
}
