package app.usage;

import android.bluetooth.BluetoothAdapter;
import app.bluetooth.connection.BluetoothServiceConnection;
import app.injection.core.AnalyticsTracker;
import f.d.d_2;
import h.a.a_2;

/**
 * Produces a new UsageBluetoothViewModel on each get(); field names do not match their types, so
 * go by the type parameters.
 */
public final class BluetoothScannerFactory implements d_2<UsageBluetoothViewModel> {
    public final a_2<BluetoothServiceConnection> storageProvider;

    public final a_2<AnalyticsTracker> apiProvider;

    public final a_2<UsageRepository> repositoryProvider;

    public final a_2<BluetoothAdapter> bluetoothAdapterProvider;

    public BluetoothScannerFactory(a_2<BluetoothServiceConnection> storageProvider,
            a_2<AnalyticsTracker> apiProvider,
            a_2<UsageRepository> repositoryProvider,
            a_2<BluetoothAdapter> bluetoothAdapterProvider) {
        this.storageProvider = storageProvider;
        this.apiProvider = apiProvider;
        this.repositoryProvider = repositoryProvider;
        this.bluetoothAdapterProvider = bluetoothAdapterProvider;
    }

    public static BluetoothScannerFactory create(a_2<BluetoothServiceConnection> storageProvider,
            a_2<AnalyticsTracker> apiProvider,
            a_2<UsageRepository> repositoryProvider,
            a_2<BluetoothAdapter> bluetoothAdapterProvider) {
        return new BluetoothScannerFactory(storageProvider, apiProvider, repositoryProvider, bluetoothAdapterProvider);
    }

    @Override
    public UsageBluetoothViewModel get() {
        // Order is connection, analytics tracker, usage repository, Bluetooth adapter, matching
        // the constructor; the adapter provider may yield whatever the binding supplies.
        return new UsageBluetoothViewModel(storageProvider.get(), apiProvider.get(), repositoryProvider.get(), bluetoothAdapterProvider.get()
        );
    }
}
