/*
 * Waits for a verification code through the Play services SMS retriever. startRetriever first
 * registers a broadcast listener, then starts the retriever client, whose success and failure are
 * only logged. Each received code is cached in cachedCode and pushed to a processor that
 * subscribers read through codeFlowable. clear resets the cache and the started flag, so a later
 * startRetriever call registers and starts again.
 */
package app.di.storage

import android.content.Context
import app.log.AppLog
import br.com.bramelor.feature.common.sms.SmsRetrieverBroadcastReceiver
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import java.util.concurrent.TimeoutException

class SmsRetrieverManager(
    val context: Context
) {

    private val _codeProcessor: PublishProcessor<String> = PublishProcessor.create()

    private var started: Boolean = false

    /**
     * share() lets several subscribers use one upstream subscription. A PublishProcessor delivers
     * only codes emitted after subscribing, so a late reader has to check cachedCode.
     */
    val codeFlowable: Flowable<String> get() = this._codeProcessor.share()

    var cachedCode: String? = null

    fun startRetriever() {
        // Repeat calls do nothing until clear runs.
        if(this.started) return
        this.started = true

        SmsRetrieverBroadcastReceiver.register(
            object : SmsRetrieverBroadcastReceiver.Listener {

                override fun onCodeReceived(code: String?) {
                    cachedCode = code
                    // A null code goes out as an empty string, because RxJava 2 processors reject
                    // null values.
                    _codeProcessor.onNext(code.orEmpty())
                }
                // A timeout is only logged, so codeFlowable emits nothing in that case.
                override fun onTimeout() {
                    AppLog.logException("SmsRetriever", TimeoutException(), "Sms retriever timeout")
                }
            }
        )

        SmsRetriever.getClient(context).startSmsRetriever().apply {
            addOnSuccessListener (SuccessListener)
            addOnFailureListener (ErrorListener)
        }
    }

    fun clear() {
        cachedCode = null
        started = false
    }

    private object SuccessListener : OnSuccessListener<Void> {
        override fun onSuccess(result: Void?) {
            AppLog.logInfo("SmsRetriever", "SmsRetriever success")
        }
    }

    private object ErrorListener : OnFailureListener {
        override fun onFailure(it: Exception) {
            AppLog.logException("SmsRetriever", it, "SmsRetriever error")
        }
    }

    companion object {

        // Pulls the four-digit code out of an SMS retriever message ("<#> ... 1234 ...")
        fun extractCode(messageBody: String?): String? =
            Regex("^<#>.+?(\\d{4})", RegexOption.DOT_MATCHES_ALL).find(messageBody.orEmpty())?.groupValues?.get(1)

    }

}
