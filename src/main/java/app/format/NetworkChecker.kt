package app.format

import android.content.Context
import android.net.ConnectivityManager

/**
 * Tells whether the device has a network connection before a call that needs the server.
 */
object NetworkChecker {

    /** False when there is no active network or it is not connected yet. */
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean {
        // When the connectivity service is missing the result is null, which reports not connected
        // instead of throwing.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
