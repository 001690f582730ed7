package app.bluetooth.range

import android.bluetooth.BluetoothAdapter
import android.content.Context
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.scan.ScanFilter
import com.polidea.rxandroidble2.scan.ScanSettings
import io.reactivex.Observable
import java.util.Locale

/**
 * Tells when a Bluetooth LE device (the car's box) comes near: scans for the device's
 * advertisements and estimates its distance from their signal strength with [DistanceCalculator].
 */
class RangeScanner(context: Context) {

    /**
     * The application context keeps the long-lived client from holding on to an activity.
     */
    private val context: Context = context.applicationContext ?: context

    /** One client for the app's scans, made on the first scan. */
    private val bleClient: RxBleClient by lazy { RxBleClient.create(this.context) }

    /**
     * Scans for the device with [macAddress] and emits its estimated distance in meters the first
     * time it is seen within [maxDistance] meters, then completes and stops scanning. Disposing
     * stops the scan too. A malformed address, Bluetooth turned off or a missing location
     * permission fail the Observable.
     */
    fun start(macAddress: String, maxDistance: Double): Observable<Double> = Observable.defer {
        // Inside defer, so each subscription checks the address and a bad one fails the Observable
        // instead of throwing at call time. checkBluetoothAddress wants upper case: "
        // aa:bb:cc:dd:ee:ff" becomes "AA:BB:CC:DD:EE:FF".
        val address = macAddress.trim().uppercase(Locale.ROOT)
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            return@defer Observable.error<Double>(IllegalArgumentException("Endereço Bluetooth inválido: $macAddress"))
        }

        // Low-power mode reports less often, so the first reading may take longer.
        val settings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
            .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
            .build()
        val filter = ScanFilter.Builder()
            .setDeviceAddress(address)
            .build()

        bleClient.scanBleDevices(settings, filter)
            // The filter may be ignored by some stacks, so the address is checked here too.
            .filter { it.bleDevice.macAddress.equals(address, ignoreCase = true) }
            .map { DistanceCalculator.estimateDistance(rssi = it.rssi.toDouble()) }
            // A negative estimate means no usable reading.
            .filter { it in 0.0..maxDistance }
            .take(1)
    }
}
