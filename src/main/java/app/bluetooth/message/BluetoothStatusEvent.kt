/*
 * Status events for the Bluetooth flow: either a Report of a given Type, which maps to a
 * user-facing string resource, or a signal that no device was found.
 */
package app.bluetooth.message

import androidx.annotation.StringRes
import app.R

sealed class BluetoothStatusEvent {
    enum class Type {
        SEARCH,
        REQUEST_OPEN_CAR,
        CAR_OPEN_SUCCESS,
        REQUEST_CLOSE_CAR;

        @StringRes
        fun getMessageResId(): Int {
            // The `when` is exhaustive with no else branch, so adding a Type constant requires a
            // branch here or the build fails.
            return when (this) {
                SEARCH -> R.string.txt_bluetooth_report_general_msg
                REQUEST_OPEN_CAR -> R.string.txt_bluetooth_open_car
                CAR_OPEN_SUCCESS -> R.string.txt_bluetooth_connection_done
                REQUEST_CLOSE_CAR -> R.string.txt_bluetooth_close_car
            }
        }
    }

    class Report(val type: Type) : BluetoothStatusEvent()
    class NoDeviceFound : BluetoothStatusEvent()

}
