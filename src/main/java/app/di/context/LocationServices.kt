package app.di.context

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import br.com.bramelor.R
import org.jetbrains.anko.alert

/**
 * Reconhece se o GPS do dispositivo está habilitado ou não.
 */
fun AppCompatActivity.isLocationServicesEnabled(): Boolean =
  (getSystemService(Context.LOCATION_SERVICE) as LocationManager)
    .isProviderEnabled(LocationManager.GPS_PROVIDER)

/**
 * Constrói e exibe uma janela de diálogo para ativação do GPS do dispositivo.
 *
 * @return [DialogInterface] diálogo exibido.
 */
fun AppCompatActivity.showNoLocationServicesDialog(): DialogInterface = alert(
  R.string.message_gps_for_bt_off,
  R.string.title_gps_off
)
{
  // Back or an outside tap cannot close it, so the user must choose a button.
  isCancelable = false
  positiveButton(
    R.string.activate
  ) {
    // Opens the system location settings. Whether GPS gets enabled is left to the user there.
    startActivity(
      Intent(
        Settings.ACTION_LOCATION_SOURCE_SETTINGS
      )
    )
  }
  // Ignore only closes the dialog.
  negativeButton(
    R.string.ignore
  ) { }
}.show()
