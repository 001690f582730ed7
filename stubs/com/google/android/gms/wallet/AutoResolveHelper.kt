// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served by the registry): no payment service behind it, never ready to pay.
package com.google.android.gms.wallet

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task

/**
 * Delivers the outcome of a payment task to the activity's onActivityResult under the given
 * request code: RESULT_OK with the [PaymentData], or [RESULT_ERROR] with the failure [Status].
 */
object AutoResolveHelper {

    const val RESULT_ERROR = 1

    private const val EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status"

    @JvmStatic
    fun <T> resolveTask(task: Task<T>, activity: Activity, requestCode: Int) {
        task.addOnCompleteListener(activity) { done ->
            val data = Intent()
            val resultCode = if (done.isSuccessful) {
                (done.result as? PaymentData)?.putInto(data)
                Activity.RESULT_OK
            } else {
                // A failure always becomes RESULT_ERROR, where the library would start the
                // resolution of a resolvable exception.
                val error = done.exception
                val status = if (error is ApiException) Status(error.statusCode, error.statusMessage)
                else Status(CommonStatusCodes.INTERNAL_ERROR, error?.message)
                data.putExtra(EXTRA_STATUS, status)
                RESULT_ERROR
            }
            // No activity manager holds a pending result here: the result goes to the activity
            // as the platform's result dispatch hands it on.
            Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
                .apply { isAccessible = true }
                .invoke(activity, requestCode, resultCode, data)
        }
    }

    /** The failure status put in a RESULT_ERROR intent; null otherwise. */
    @JvmStatic
    fun getStatusFromIntent(data: Intent?): Status? = data?.getParcelableExtra(EXTRA_STATUS)
}
