/*
 * Adds logging of a whole BluetoothMessage to the plain text Logger.
 */
package app.bluetooth.api

import app.bluetooth.message.BluetoothMessage

interface BluetoothLogger : Logger {

    fun logMessage(bluetoothMessage: BluetoothMessage)
}
