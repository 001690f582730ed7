/*
 * Builds a new UsageBluetoothViewModel on each get() from four providers: a
 * BluetoothServiceConnection, an AnalyticsTracker, the UsageRepository and the BluetoothAdapter.
 * The providers are stored at construction and queried only inside get(), so creating the factory
 * resolves none of them.
 */
package app.usage;

import android.bluetooth.BluetoothAdapter;
import app.bluetooth.connection.BluetoothServiceConnection;
import app.injection.core.AnalyticsTracker;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BluetoothScannerFactory implements Factory<UsageBluetoothViewModel> {
    /**
     * Supplies the BluetoothServiceConnection that becomes the view model's first constructor
     * argument.
     */
    public final Provider<BluetoothServiceConnection> storageProvider;

    /**
     * Supplies the AnalyticsTracker, which is passed second.
     */
    public final Provider<AnalyticsTracker> apiProvider;

    public final Provider<UsageRepository> repositoryProvider;

    public final Provider<BluetoothAdapter> bluetoothAdapterProvider;

    public BluetoothScannerFactory(Provider<BluetoothServiceConnection> storageProvider,
            Provider<AnalyticsTracker> apiProvider,
            Provider<UsageRepository> repositoryProvider,
            Provider<BluetoothAdapter> bluetoothAdapterProvider) {
        this.storageProvider = storageProvider;
        this.apiProvider = apiProvider;
        this.repositoryProvider = repositoryProvider;
        this.bluetoothAdapterProvider = bluetoothAdapterProvider;
    }

    public static BluetoothScannerFactory create(Provider<BluetoothServiceConnection> storageProvider,
            Provider<AnalyticsTracker> apiProvider,
            Provider<UsageRepository> repositoryProvider,
            Provider<BluetoothAdapter> bluetoothAdapterProvider) {
        return new BluetoothScannerFactory(storageProvider, apiProvider, repositoryProvider, bluetoothAdapterProvider);
    }

    @Override
    public UsageBluetoothViewModel get() {
        // The order connection, tracker, repository, adapter must match the
        // UsageBluetoothViewModel constructor, and every provider is asked again on each call.
        return new UsageBluetoothViewModel(storageProvider.get(), apiProvider.get(), repositoryProvider.get(), bluetoothAdapterProvider.get()
        );
    }
}
