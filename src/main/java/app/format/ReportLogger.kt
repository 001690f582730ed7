/*
 * Bluetooth logger that forwards info, debug and error messages to AppLog and logs trip reports as
 * comma-joined values.
 */
package app.format

import app.bluetooth.api.BluetoothLogger as BluetoothMessageLogger
import app.bluetooth.message.BluetoothMessage
import app.log.AppLog
import br.com.bramelor.data.Usage

class ReportLogger(usage: Usage) : BluetoothMessageLogger {

    override fun logInfo(tag: String?, message: String) {
        AppLog.logInfo(tag, message)
    }

    override fun logDebug(tag: String?, message: String) {
        AppLog.logDebug(tag, message)
    }

    override fun logMessage(message: BluetoothMessage) {
        // Throws NullPointerException if the message carries no trip report.
        val report = message.reportTrip!!
        val str = StringBuilder()
        for (s in report) {
            str.append(s)
            str.append(",")
        }
        // The logged length counts the joined text, including the trailing comma.
        logDebug("ReportTrip", "${str.length}: $str")
    }

    override fun logError(tag: String?, message: String, throwable: Throwable) {
        AppLog.logException(tag, throwable, message)
    }

}
