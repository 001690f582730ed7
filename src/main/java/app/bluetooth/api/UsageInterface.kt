/*
 * Serializable source of a car's device MAC address, opening key, plate and initialization state.
 */
package app.bluetooth.api

import java.io.Serializable

interface UsageInterface : Serializable {

    fun getDeviceMacAddress(): String

    val isNotInitialized: Boolean

    val isInitialized: Boolean

    fun getCarOpeningKey(): ByteArray

    fun getCarPlate(): String
}
