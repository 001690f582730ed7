/*
 * Formats how long a car usage has been running and keeps a TextView label updated with it. A
 * one-minute interval drives observeFormattedTime, which recomputes the text from the current
 * clock on each tick. startChronometer subscribes to that stream and writes each result into the
 * view's usageTime label. Before the usage is initialized, the text counts down a 30-minute
 * courtesy window and then shows the time beyond it. Once initialized, it shows chronometer time
 * with the courtesy discounted. Whoever holds the presenter owns disposable and must clear it to
 * stop the ticking.
 */
package app.usage

import android.view.View
import android.widget.TextView
import app.extensions.backgroundThenMain
import app.extensions.formatDurationCompact
import app.ids.ViewIds
import app.log.AppLog
import br.com.bramelor.data.Usage
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import org.joda.time.DateTime
import java.util.Date
import java.util.concurrent.TimeUnit

// Show running time
class UsageTimePresenter {

    // We get new times every minute
    private val chronometer: Observable<Long> = Observable.interval(0, 1, TimeUnit.MINUTES)

    val disposable = CompositeDisposable()

    object ChronometerErrorHandler : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            AppLog.logWarningWithStack("Usage", e, "Usage chronometer error")
        }
    }

    fun format(usage: Usage): String {
        return formattedUsageTime(usage)
    }

    fun observeFormattedTime(usage: Usage): Observable<String> {
        return chronometer
            .map { formattedUsageTime(usage) }
    }

    private fun formattedUsageTime(usage: Usage): String {
        val beginDateTime = usage.beginDateTime as Date
        val initializedAt = usage.initializedAt

        // Chronometer mode needs both the initialized flag and an initializedAt timestamp; if
        // either is missing, the courtesy text is used.
        val usageText = if(initializedAt != null && usage.isInitialized) {
            formatChronometerTime(
                beginTimeMs = beginDateTime.time,
                unlockTimeMs = initializedAt.time,
                currentTimeMs = DateTime.now().millis
            )
        } else {
            formatCourtesyTime(
                initialMillis = beginDateTime.time,
                currentMillis = DateTime.now().millis
            )
        }

        return usageText
    }

    fun formatCourtesyTime(initialMillis: Long, currentMillis: Long): String {
        if(isCourtesyTimeElapsed(
                initialMillis = initialMillis,
                currentMillis = currentMillis
            )
        ) {
            val timeUsage = currentMillis - initialMillis
            // Past the window only the excess is shown, so a usage begun 45 minutes ago formats 15
            // minutes.
            return formatDurationCompact(timeUsage.minus(TimeUnit.MINUTES.toMillis(30)))
        } else {
            val minutes = calculateMinutes(
                    currentMillis = currentMillis,
                    beginTimeMs = initialMillis
                )
            // Minutes are truncated, so 12 minutes 59 seconds after begin gives 30 - 12 = 18m.
            val courtesyMinutes = 30 - minutes
            return "${courtesyMinutes}m sem custos para abrir o carro"
        }
    }

    fun isCourtesyTimeElapsed(initialMillis: Long, currentMillis: Long): Boolean {
        val minutes = calculateMinutes(beginTimeMs = initialMillis, currentMillis = currentMillis)
        return minutes >= 30
    }

    fun setup(view: View?, usage: Usage?) {
        usage ?: return

        update(view, format(usage))
    }

    /**
     * @param beginTimeMs indicates the moment when the chronometer should have started
     * @param unlockTimeMs indicates the moment when the chronometer started, may be different if there is courtesy time
     */
    fun formatChronometerTime(beginTimeMs: Long, unlockTimeMs: Long, currentTimeMs: Long): String {
        val courtesyTime = TimeUnit.MINUTES.toMillis(30)
        val courtesyUsed = unlockTimeMs - beginTimeMs

        // Unlocking inside the window counts only from the unlock time, while a later unlock also
        // counts the overrun. With begin 0, unlock 40 and now 60 minutes, the overrun is 10,
        // giving 20 + 10 = 30 minutes, which equals the time since begin minus 30.
        val baseTime = if(courtesyUsed < courtesyTime) {
            currentTimeMs - unlockTimeMs
        } else {
            val adjustedTime = courtesyUsed - courtesyTime
            currentTimeMs - unlockTimeMs + adjustedTime
        }

        return formatDurationCompact(baseTime)
    }

    fun calculateMinutes(currentMillis: Long, beginTimeMs: Long): Long {
        // A current time before begin gives a negative count, so the courtesy text would show more
        // than 30m, for example 31m at minus one minute.
        val minutes = (TimeUnit.MILLISECONDS.toMinutes(currentMillis - beginTimeMs))
        return minutes
    }


    fun update(view: View?, text: String?) {
        if(null == view)
            return
        if(null == text)
            return

        val textLabel = view!!.findViewById<TextView>(ViewIds.usageTime)

        textLabel.text = text
    }

    // Refreshes the usage time label on every chronometer tick
    fun startChronometer(view: View?, usage: Usage) {
        // The interval's first tick fires immediately, so the label is set as soon as this
        // subscribes; errors are only logged and they end that subscription.
        observeFormattedTime(usage)
            .backgroundThenMain()
            .subscribe({update(view, it) }, ChronometerErrorHandler)
            .addTo(disposable)
    }

}
