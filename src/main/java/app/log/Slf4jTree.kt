/*
 * Timber tree that formats messages and passes info, warning and error messages to an SLF4J
 * logger. Building the tree reconfigures logback to send that logger's output to a remote syslog
 * service.
 */
package app.log

import android.content.Context
import android.util.Log
import br.com.bramelor.data.Error.ApiErrorNew
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import timber.log.Timber

class Slf4jTree(private val context: Context) : Timber.Tree() {

    private val logger: Logger = LoggerFactory.getLogger("Bramelor")

    init {
        PapertrailSetup.configure("logs4.papertrailapp.com", 40325)
    }

    override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
        var messageText = ""
        // For an ApiErrorNew the text is the string resource named by the response's message id,
        // or empty when that id is missing or zero.
        if (throwable is ApiErrorNew) {
            val messageId = throwable.response?.errorMessage?.messageId ?: 0
            messageText = if (messageId != 0) {
                context.getString(messageId)
            } else {
                ""
            }
        } else {
            messageText = throwable?.localizedMessage ?: throwable.toString()
        }

        // With tag "Net", message "failed" and a throwable, the result is "[Net] failed" followed
        // by the two throwable lines; without a throwable it is just "[Net] failed".
        val throwableText =
            throwable?.let { "\n" + messageText + " \n" + it.localizedMessage } ?: ""

        val levelTag = tag?.let { "[$tag]" } ?: ""

        val msg = "$levelTag $message $throwableText".trim()

        // VERBOSE, DEBUG and any other unlisted priority are not logged.
        when (priority) {
            Log.VERBOSE, Log.DEBUG -> {
            }
            Log.ERROR -> logger.error(msg)
            Log.WARN -> logger.warn(msg)
            Log.INFO -> logger.info(msg)
        }
    }
}
