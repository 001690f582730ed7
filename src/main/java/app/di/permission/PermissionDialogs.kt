/*
 * Shows the permission alert. Its positive button closes the dialog and opens this app's page in
 * system settings. That screen is started for a result under the permission request code, so the
 * caller can react when the user comes back.
 */
package app.di.permission

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import app.car.client.request.RequestCode
import br.com.bramelor.R
import org.jetbrains.anko.alert

fun AppCompatActivity.showRequestPermissionDialog() {
    alert(R.string.dialog_message_permission, R.string.dialog_title_permission) {
        positiveButton(android.R.string.yes) {
            it.dismiss()

            Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                addCategory(Intent.CATEGORY_DEFAULT)
                // The package: scheme URI points the settings screen at this app, not at the
                // general app list.
                data = Uri.parse("package:"+packageName)
                // Opens settings kept out of history and recents, so going back returns here.
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            }.also {
                startActivityForResult(it, RequestCode.PERMISSION_REQUEST_CODE.code)
            }
        }
    }.show()
}
