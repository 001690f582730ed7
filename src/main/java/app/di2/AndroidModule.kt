package app.di2

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.credentials.dao.UserCredentialsDao
import app.credentials.dao.UserDao
import app.liveness2.LivenessManager
import br.com.bramelor.database.AppDatabase
import br.com.bramelor.database.MigrationDatabase
import com.squareup.picasso.Picasso

/**
 * Android-side bindings of the application graph. Every method is read through its factory in this
 * package (ContextFactory, UserDaoFactory, ...), which rejects a null result.
 */
class AndroidModule(val application: Application) {

    /**
     * The application context, never an activity, so holders may keep it for the process lifetime.
     */
    fun provideContext(): Context = application.applicationContext

    /**
     * Signed-in user rows of the current database (bramelor_fixed.sqlite); one shared DAO.
     */
    fun provideUserDao(context: Context): UserDao = AppDatabase.getSharedUserDao(context)

    /**
     * Credentials kept by older app versions (bramelor.db), read once to migrate the session.
     */
    fun provideLocalStore(context: Context): UserCredentialsDao = MigrationDatabase.getUserDao(context)

    /**
     * LocalBroadcastManager keeps one instance per process and builds it on the application
     * context. Every holder of this binding therefore sends and receives on the same bus. Its
     * broadcasts stay inside this app's process and never reach other apps.
     */
    fun provideLocalBroadcastManager(context: Context): LocalBroadcastManager =
        LocalBroadcastManager.getInstance(context)

    /**
     * Built on the given context; the graph keeps it scoped, so every image loader shares one memory
     * cache.
     */
    fun providePicasso(context: Context): Picasso = Picasso.Builder(context).build()

    /**
     * The graph requires a non-null adapter; on a device without Bluetooth, building it fails the
     * same way any non-null binding would.
     */
    fun provideBluetoothAdapter(): BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

    /**
     * Despite the name (AppDatabaseFactory reads it so), this provides the liveness manager that the
     * graph keeps as its media storage; the Room databases come from provideUserDao and
     * provideLocalStore.
     */
    fun provideAppDatabase(context: Context): LivenessManager = LivenessManager(context)
}
