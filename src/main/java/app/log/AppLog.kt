/*
 * Installs the logging trees and routes each log call through Timber, tagged when a tag is given.
 * plant has to run before logging so that messages reach the debug console, the SLF4J tree and the
 * Crashlytics tree. The stack variants append only the first stack frame, or an empty string when
 * the trace is empty; only logException also passes the throwable itself to the trees.
 */
package app.log

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import timber.log.Timber

object AppLog {

    fun plant(context: Context) {
        Timber.plant(Timber.DebugTree())
        Timber.plant(Slf4jTree(context))
        Timber.plant(CrashlyticsTree(context))
    }

    fun logDebug(tag: String? = null, message: String) {
        treeFor(tag).d(message)
    }

    fun logInfo(tag: String? = null, message: String) {
        treeFor(tag).i(message)
    }

    fun logWarning(tag: String? = null, message: String?) {
        treeFor(tag).w(message)
    }

    fun logDebugArgs(tag: String? = null, message: String, vararg args: String) {
        treeFor(tag).log(Log.DEBUG, message, *args)
    }


    @SuppressLint("TimberExceptionLogging")
    fun logWarningWithStack(tag: String? = null, throwable: Throwable, message: String) {
        treeFor(tag).e("%s: %s", message, throwable.stackTrace.firstOrNull() ?: "")

    }

    @SuppressLint("TimberExceptionLogging")
    fun logInfoWithStack(tag: String? = null, throwable: Throwable, message: String?) {
        treeFor(tag).i("%s: %s", message, throwable.stackTrace.firstOrNull() ?: "")
    }

    @SuppressLint("TimberExceptionLogging")
    fun logException(tag: String? = null, throwable: Throwable, message: String?) {
        treeFor(tag).e(throwable, "%s: %s", message, throwable.stackTrace.firstOrNull() ?: "")
    }

    /**
     * Timber.tag applies to the next call only, so each log call fetches its tree again.
     */
    private fun treeFor(tag: String?): Timber.Tree {
        return if (tag != null) Timber.tag(tag) else Timber.asTree()
    }
}
