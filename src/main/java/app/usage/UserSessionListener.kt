/*
 * Callback with no arguments, called when the user session changes.
 */
package app.usage

interface UserSessionListener {
    fun onSessionChanged()
}
