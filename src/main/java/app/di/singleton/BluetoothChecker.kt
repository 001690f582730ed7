/*
 * Reports whether the phone's Bluetooth adapter is on, asks the user to turn it on through the
 * system dialog, and passes the dialog's outcome to subscribers. An activity starts the request
 * with the ENABLE_BLUETOOTH request code, then hands its result to checkBluetoothResult, which
 * emits true or false on a shared stream.
 */
package app.di.singleton

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.car.client.request.RequestCode
import io.reactivex.processors.PublishProcessor

class BluetoothChecker() {

    companion object {

        fun getBluetoothState(): Pair<String, String> = Pair("bluetooth",
                if (isBluetoothEnabled()) "on" else "off")

        fun isBluetoothEnabled() = BluetoothAdapter.getDefaultAdapter().isEnabled
    }

    /**
     * Analytics property sent with the car command attempts: whether the phone's Bluetooth is on
     * at that moment (null on a device without Bluetooth).
     */
    object IS_BLUETOOTH_WORKING_ON_CAR {
        val value: Pair<String, Any?>
            get() = "isBluetoothWorkingOnCar" to BluetoothAdapter.getDefaultAdapter()?.isEnabled
    }

    private val enabledProcessor = PublishProcessor.create<Boolean>()
    /**
     * A PublishProcessor only delivers values emitted after subscription, so subscribe before
     * calling enableBluetooth.
     */
    val enabledFlowable = enabledProcessor.share()

    fun enableBluetoothIfNeeded(activity: AppCompatActivity) {
        if (isBluetoothEnabled()) {
            return
        }

        enableBluetooth(activity)
    }

    fun enableBluetooth(activity: AppCompatActivity) {
        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        activity.startActivityForResult(intent, RequestCode.ENABLE_BLUETOOTH.code)
    }

    fun checkBluetoothResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != RequestCode.ENABLE_BLUETOOTH.code) {
            return
        }

        // Any result other than RESULT_OK, including the user cancelling the dialog, is emitted as
        // false.
        enabledProcessor.onNext(resultCode == Activity.RESULT_OK)
    }
}
