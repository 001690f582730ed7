/*
 * Places a phone call to a number stored in a string resource, once call-phone permission is
 * granted. call asks PermissionController for permission, and the dialog callback can show the
 * request dialog. Results other than true are dropped, so a true result is the only one that logs
 * the analytics screen and starts an ACTION_CALL intent. Errors are logged, and each subscription
 * is kept in disposable. onPermissionResult hands the activity's permission results to the same
 * controller.
 */
package app.di.permissionui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import br.com.bramelor.R
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker
import br.com.bramelor.feature.common.permission.PermissionController
import app.di.permission.showRequestPermissionDialog
import app.log.AppLog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class CallHelper @Inject constructor(
    val context: Context,
    val permissionController: PermissionController,
    val analytics: AnalyticsTracker
) {

    private val disposable = CompositeDisposable()

    /**
     * The lint warning is suppressed because the intent starts only after a true permission
     * result.
     */
    @SuppressLint("MissingPermission")
    fun call(type: Type, activity: AppCompatActivity) {
        permissionController.requestCallPhonePermissionIfNeeded(activity) { activity.showRequestPermissionDialog() }
            .filter(TrueFilter.instance)
            .subscribe(Consumer {
                analytics.trackScreen(ScreenTracker.ScreenName.SOCORRO, activity)
                activity.startActivity(
                    Intent(Intent.ACTION_CALL, Uri.parse("tel:${context.getString(type.labelId)}"))
                )
            }, ErrorLogger.instance)
            .addTo(disposable)
    }

    /**
     * Returns the emitted value unchanged. One shared instance serves every call.
     */
    private class TrueFilter : Predicate<Boolean> {

        companion object {
            val instance = TrueFilter()
        }

        override fun test(it: Boolean): Boolean = it
    }

    private class ErrorLogger : Consumer<Throwable> {

        companion object {
            val instance = ErrorLogger()
        }

        override fun accept(e: Throwable) {
            // Logs under the tag "CallHelper".
            AppLog.logException("CallHelper", e, "Error getting call permission")
        }
    }

    fun onPermissionResult(permissions: Array<out String>, grantResults: IntArray) {
        // The spread copies the Array<out String> into a new Array<String> for the controller.
        permissionController.checkCallPhonePermissionResult(arrayOf(*permissions), grantResults)
    }

    /**
     * Each type names the string resource that holds the number to dial.
     */
    enum class Type(val labelId: Int) {
        EMERGENCY(R.string.emergency_number),
        NON_EMERGENCY(R.string.non_emergency_number)
    }
}
