/*
 * Turns broadcast action strings, received through BaseBroadcastController under "message", into
 * four Rx event streams, one per known ReceivedMessage name. Each stream is a PublishProcessor, so
 * subscribers see only actions that arrive after they subscribe, and nothing is replayed.
 */
package app.notification.factory

import android.content.Context
import app.log.AppLog
import br.com.bramelor.feature.notification.MyFirebaseMessagingService.ReceivedMessage
import br.com.bramelor.receiver.BaseBroadcastController
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

/**
 * Actions are matched against the ReceivedMessage enum names; anything else is only logged.
 */
class NotificationBroadcastController(context: Context) : BaseBroadcastController(context, "message") {
    private val deleteUsageProcessor = PublishProcessor.create<Boolean>()
    private val invoiceReceivedProcessor = PublishProcessor.create<Boolean>()
    private val newTokenProcessor = PublishProcessor.create<String>()
    private val notifyAvailableProcessor = PublishProcessor.create<String>()

    /**
     * Matching is exact and case-sensitive against the enum names. The two String streams emit the
     * action name itself, not a payload.
     */
    override fun onAction(action: String) {
        if (action == ReceivedMessage.RECEIVE_INVOICE.name) {
            invoiceReceivedProcessor.onNext(true)
        } else if (action == ReceivedMessage.DELETE_USAGE.name) {
            deleteUsageProcessor.onNext(true)
        } else if (action == ReceivedMessage.NEW_TOKEN.name) {
            newTokenProcessor.onNext(action)
        } else if (action == ReceivedMessage.NOTIFY_AVAILABLE.name) {
            notifyAvailableProcessor.onNext(action)
        } else {
            AppLog.logInfo(message = "no receiver")
        }
    }

    /**
     * share() makes every subscriber of the returned Flowable use one reference-counted
     * subscription to the processor.
     */
    fun deleteUsageEvents(): Flowable<Boolean> = deleteUsageProcessor.share()

    fun invoiceReceivedEvents(): Flowable<Boolean> = invoiceReceivedProcessor.share()

    fun notifyAvailableEvents(): Flowable<String> = notifyAvailableProcessor.share()

    fun newTokenEvents(): Flowable<String> = newTokenProcessor.share()
}
