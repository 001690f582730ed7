/*
 * Lists the possible outcomes of a Bluetooth car operation as a sealed hierarchy, so a `when` over
 * it can be exhaustive. Only CarClose and BluetoothProblem expose data: the trip report bytes and
 * a code.
 */
package app.bluetooth.message

import app.bluetooth.api.UsageInterface as CarUsage

sealed class BluetoothResultCodeType {
    class CarOpen : BluetoothResultCodeType()
    class UserIsLogged : BluetoothResultCodeType()
    class BluetoothProblem(val code: Int) : BluetoothResultCodeType()
    class UserIsNotLogged : BluetoothResultCodeType()
    class CarClose(val reportTrip: ByteArray) : BluetoothResultCodeType()
    class MissingCard : BluetoothResultCodeType()
    class MissingKey : BluetoothResultCodeType()
    class MissingKeyCard : BluetoothResultCodeType()

    /**
     * usage and throwable are plain constructor parameters, not properties, so they can't be read
     * back from the instance; the same holds for CarCloseError.
     */
    class CarOpenError(usage: CarUsage, throwable: Throwable) : BluetoothResultCodeType()

    class CarCloseError(usage: CarUsage, throwable: Throwable) : BluetoothResultCodeType()

    class UnknownError : BluetoothResultCodeType()
}
