// Stand-in for the crash-reporting library com.crashlytics.android:crashlytics (not served by the registry): writes to the device log and keeps what it is given; reports nothing.
package com.crashlytics.android

import android.util.Log

/**
 * Keeps the user details and the last logged exceptions in memory and writes each of them to
 * the device log; there is no crash-reporting service behind it.
 */
object Crashlytics {

    private const val TAG = "Crashlytics"
    private const val MAX_EXCEPTIONS = 20

    private val exceptions = ArrayDeque<Throwable>()

    @Volatile private var userIdentifier: String? = null
    @Volatile private var userEmail: String? = null
    @Volatile private var userName: String? = null

    /** The exceptions logged so far, oldest first; only the last [MAX_EXCEPTIONS] are kept. */
    @JvmStatic
    val loggedExceptions: List<Throwable>
        get() = synchronized(exceptions) { exceptions.toList() }

    @JvmStatic
    fun logException(throwable: Throwable) {
        synchronized(exceptions) {
            if (exceptions.size == MAX_EXCEPTIONS) exceptions.removeFirst()
            exceptions.addLast(throwable)
        }
        Log.e(TAG, "non-fatal exception" + userTag(), throwable)
    }

    @JvmStatic
    fun setUserIdentifier(identifier: String?) {
        userIdentifier = identifier
        Log.d(TAG, "user identifier: $identifier")
    }

    @JvmStatic
    fun setUserEmail(email: String?) {
        userEmail = email
        Log.d(TAG, "user email: $email")
    }

    @JvmStatic
    fun setUserName(name: String?) {
        userName = name
        Log.d(TAG, "user name: $name")
    }

    private fun userTag(): String =
        if (userIdentifier == null && userEmail == null && userName == null) ""
        else " [user $userIdentifier $userEmail $userName]"
}
