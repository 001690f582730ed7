/*
 * Runs a resend-code countdown on a TextView, keeping it disabled and showing the remaining
 * seconds, then restoring the resend label, action colour and clickability when time runs out.
 * resendCodeTimer subscribes a one-second interval whose ticks update the view on the main thread.
 * clear cancels any countdown still running.
 */
package app.injection.ui

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.extensions.addToDisposable
import br.com.bramelor.R
import br.com.bramelor.data.BramelorService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class ResendPresenter(
    val context: Context,
    val api: BramelorService
) {
    private val disposable = CompositeDisposable()
    /**
     * Remaining seconds computed on the latest tick.
     */
    private var timer: Long = 0

    /**
     * Inicia o contador de reenvio de código.
     *
     * @param textView TextView da UI
     * @param totalTimer Tempo de espera em segundos
     */
    fun resendCodeTimer(textView: TextView, totalTimer: Long) {
        textView.isEnabled = false
        textView.isClickable = false

        // With take(totalTimer + 1), ticks run from 0 to totalTimer. For totalTimer = 30, the
        // first tick after one second shows "30s", and tick 30 gives 0, which re-enables the view
        // after 31 seconds.
        val timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
            .take(totalTimer + 1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({ tick ->
                timer = totalTimer - tick

                // A totalTimer of 0 reaches this else on the first tick, one second in.
                if (timer > 0) {
                    textView.text = "${timer}s"
                    textView.setTextColor(
                        ContextCompat.getColor(context, R.color.gray_text_secondary)
                    )
                } else {
                    textView.text = context.getString(R.string.btn_resend)
                    textView.setTextColor(
                        ContextCompat.getColor(context, R.color.custom_textview_action)
                    )
                    textView.isEnabled = true
                    textView.isClickable = true
                }

            }, TimerErrorConsumer)

        timerDisposable.addToDisposable(disposable)
    }

    /**
     * A countdown stopped before it finishes leaves the view disabled, showing its last seconds
     * text.
     */
    fun clear() {
        disposable.clear()
    }

    private object TimerErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
