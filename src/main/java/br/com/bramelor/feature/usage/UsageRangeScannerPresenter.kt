/*
 * Runs a Bluetooth range scan tied to the lifecycle: on resume, a usage that is not yet
 * initialized and has a device MAC address starts a scan, and the first result posts the arrival
 * notification. An initialized usage instead has that notification cancelled and any scan
 * subscription cleared.
 */
package br.com.bramelor.feature.usage

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.usage.UsageRepository
import app.bluetooth.range.RangeScanner
import app.log.AppLog
import app.notification.arrival.cancelArrivedNotification
import app.notification.arrival.showArrivedNotification
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class UsageRangeScannerPresenter(val context: Context,
                                 val rangeScanner: RangeScanner,
                                 val usageRepository: UsageRepository) : LifecycleObserver {

    /**
     * Holds the active scan subscription; clear() disposes it but leaves the container usable for
     * the next resume.
     */
    val disposable = CompositeDisposable()

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearArrivedNotificationTriggerIfNeeded() {
        usageRepository.usage?.let { usage ->
            if (usage.isInitialized) {
                context.cancelArrivedNotification(usage)
                disposable.clear()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun scanRange() {
        usageRepository.usage?.let { usage ->
            val macAddress = usage.getDeviceMacAddress().takeIf { it.isNotEmpty() }
            // Shows the arrival notification once the usage's device comes within range
            if (macAddress != null && usage.isNotInitialized) {
                // The scan runs on the io scheduler and delivers on the main thread, so the
                // notification is posted from the UI thread.
                rangeScanner.start(macAddress, 10.0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            context.showArrivedNotification(usage)
                            // Clearing after the first emission stops the scan, so one
                            // subscription shows the notification at most once.
                            disposable.clear()
                        }, ScanErrorLogger)
                        .addTo(disposable)
            }
        }
        // Runs on every resume, so an already initialized usage has its notification cancelled
        // even without a destroy event.
        clearArrivedNotificationTriggerIfNeeded()
    }

    /**
     * Errors are only logged; the failed scan is not retried until the next resume starts a new
     * one.
     */
    private object ScanErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            AppLog.logInfoWithStack(throwable = t, message = "[Beacon] range scan error")
            t.printStackTrace()
        }
    }
}
