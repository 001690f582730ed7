package br.com.bramelor.run

import android.Manifest
import androidx.work.Configuration
import androidx.work.WorkManager
import br.com.bramelor.application.BaseApplication
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.segment.analytics.Analytics
import org.robolectric.Shadows.shadowOf

/**
 * The app as Robolectric hosts it: what Android does on install before the application starts
 * (normal permissions granted, library initialisers from merged manifests run), then BaseApplication.
 * Robolectric starts it once a test in one process, so static state of the last start is cleared first.
 */
class HostApplication : BaseApplication() {
    override fun onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        try {
            WorkManager.getInstance(this)
        } catch (notYet: IllegalStateException) {
            WorkManager.initialize(this, Configuration.Builder().build())
        }
        // Each test starts the application anew in one process: forget the Segment clients of the last one.
        val segment = Analytics::class.java
        (segment.getDeclaredField("INSTANCES").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
        segment.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(this)
        // and the Facebook user that the last one signed in
        AccessToken.setCurrentAccessToken(null)
        super.onCreate()
    }
}
