package br.com.bramelor.run

import android.Manifest
import androidx.room.RoomDatabase
import androidx.work.Configuration
import androidx.work.WorkManager
import br.com.bramelor.application.BaseApplication
import br.com.bramelor.database.AppDatabase
import br.com.bramelor.database.MigrationDatabase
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
        // Granted before super.onCreate, so the application already has them when it starts.
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        // Initialised only when getInstance throws because nothing set it up yet; an instance
        // already set up in this process is kept.
        try {
            WorkManager.getInstance(this)
        } catch (notYet: IllegalStateException) {
            WorkManager.initialize(this, Configuration.Builder().build())
        }
        // Each test starts the application anew in one process: forget the Segment clients of the last one.
        val segment = Analytics::class.java
        (segment.getDeclaredField("INSTANCES").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
        // Private static fields read by reflection; if one is renamed, getDeclaredField throws
        // NoSuchFieldException at startup.
        segment.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(this)
        // and the Facebook user that the last one signed in
        AccessToken.setCurrentAccessToken(null)
        // and the databases it opened, whose files were those of the last install
        forgetInstances(AppDatabase::class.java, "instance", "sharedUsageDao", "sharedUserDao")
        forgetInstances(MigrationDatabase::class.java, "instance", "sharedUserDao")
        // Runs last, after every reset above.
        super.onCreate()
    }

    /**
     * Each field is closed if it holds a RoomDatabase, then set to null; a field holding a DAO or
     * null is only cleared.
     */
    private fun forgetInstances(holder: Class<*>, vararg fields: String) = fields.forEach {
        val field = holder.getDeclaredField(it).apply { isAccessible = true }
        (field.get(null) as? RoomDatabase)?.close()
        field.set(null, null)
    }
}
