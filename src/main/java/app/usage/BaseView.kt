/*
 * A screen implements this to get ready and to show Bluetooth results, messages, missing-key
 * problems and loading state.
 */
package app.usage

import app.bluetooth.message.BluetoothResultCodeType

interface BaseView {
    fun onViewReady()
    fun showResult(result: BluetoothResultCodeType)
    fun showMessage(messageId: Int)
    fun showProblem(problem: BluetoothResultCodeType.MissingKey)
    fun setLoading(loading: Boolean)
}
