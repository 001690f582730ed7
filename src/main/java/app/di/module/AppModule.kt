/*
 * Dagger module that provides the application context and one shared RxBleClient for the
 * component.
 */
package app.di.module

import android.app.Application
import android.content.Context
import com.polidea.rxandroidble2.LogConstants
import com.polidea.rxandroidble2.LogOptions
import com.polidea.rxandroidble2.RxBleClient
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule(val app: Application) {

    /**
     * Unscoped, so this runs on every request, but it always returns the application's context.
     */
    @Provides
    fun getApplicationContext() : Context = app.applicationContext

    /**
     * Singleton scope gives one client per component. updateLogOptions is static, so the
     * error-only log level applies to the library globally once this runs.
     */
    @Provides
    @Singleton
    fun provideRxBleClient(app: Application): RxBleClient {
        val client = RxBleClient.create(app)
        RxBleClient.updateLogOptions(
            LogOptions.Builder()
                .setLogLevel(LogConstants.ERROR)
                .build()
        )
        return client
    }
}
