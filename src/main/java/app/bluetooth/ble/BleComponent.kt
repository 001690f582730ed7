/*
 * Builds a new BLEPresenter on each createPresenter call, handing it the RxBleClient and
 * RangeScanner given to this component.
 */
package app.bluetooth.ble

import android.content.Context
import app.bluetooth.ble.impl.BLEPresenter
import app.bluetooth.range.RangeScanner
import com.polidea.rxandroidble2.RxBleClient

class BleComponent(context: Context, private val bleClient: RxBleClient, private val rangeScanner: RangeScanner) {

    fun createPresenter(): BluetoothPresenter {
        return BLEPresenter(bleClient, rangeScanner)
    }
}
