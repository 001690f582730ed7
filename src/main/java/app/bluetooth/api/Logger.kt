/*
 * Tagged info, debug and error logging, where the tag may be null.
 */
package app.bluetooth.api

interface Logger {

    fun logInfo(tag: String?, message: String)
    fun logError(tag: String?, message: String, throwable: Throwable)
    fun logDebug(tag: String?, message: String)
}
