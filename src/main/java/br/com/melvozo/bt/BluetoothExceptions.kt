package br.com.melvozo.bt

/**
 * Errors raised by the device service itself, as opposed to those of the Bluetooth stack.
 */
sealed class BluetoothExceptions(message: String) : Exception(message) {

    /** Every allowed attempt of a command failed; it replaces the last attempt's error. */
    class MaxRetriesException : BluetoothExceptions("Número máximo de tentativas atingido")
}
