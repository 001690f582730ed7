/*
 * Dagger singleton component built from AppModule that injects BluetoothDeviceService. Its builder
 * must receive both the Application and an AppModule before build.
 */
package app.di.component

import android.app.Application
import app.di.module.AppModule
import br.com.melvozo.bt.BluetoothDeviceService
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [AppModule::class])
interface BluetoothComponent {
    fun inject(service: BluetoothDeviceService)

    @Component.Builder
    interface Builder {

        // Binds the Application into the graph, which is how provideRxBleClient gets its
        // parameter.
        @BindsInstance
        fun setApplication(app: Application): Builder

        fun setAppModule(appModule: AppModule): Builder

        fun build(): BluetoothComponent
    }
}
