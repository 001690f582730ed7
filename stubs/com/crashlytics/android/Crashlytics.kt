// Stand-in for the crash-reporting library com.crashlytics.android:crashlytics (not served by the registry): writes what it is given to the device log; reports nothing.
package com.crashlytics.android

import android.util.Log

/**
 * Keeps the user details in memory and writes them and each logged exception to the device log;
 * there is no crash-reporting service behind it.
 */
object Crashlytics {

    private const val TAG = "Crashlytics"

    @Volatile private var userIdentifier: String? = null
    @Volatile private var userEmail: String? = null
    @Volatile private var userName: String? = null

    @JvmStatic
    fun logException(throwable: Throwable) {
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
