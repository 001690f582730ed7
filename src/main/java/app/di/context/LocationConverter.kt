package app.di.context

import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import br.com.bramelor.R
import br.com.bramelor.data.DataLocation
import com.google.android.gms.maps.model.LatLng
import java.util.Locale

fun LatLng.toDataLocation(): DataLocation = DataLocation(latitude, longitude)

fun Location.toLatLng(): LatLng = LatLng(latitude, longitude)

fun Location.toDataLocation(): DataLocation = DataLocation(latitude, longitude)

/**
 * The provider name is empty. Only latitude and longitude are set, and other fields keep the
 * Location defaults.
 */
fun DataLocation.toLocation(): Location = Location("")
  .apply {
    latitude = this@toLocation.latitude
    longitude = this@toLocation.longitude
  }

fun DataLocation.toLatLng(): LatLng = LatLng(latitude, longitude)

/**
 * Chamada de rota para outro local de destino.
 *
 * @param context [Context] invocador do processo.
 */
fun DataLocation.traceRoute(
  context: Context
) = with(
  String.format(
    Locale.US,
    context.getString(
      R.string.format_navigation_uri
    ),
    latitude,
    longitude
  )
) {
  // Locale.US keeps a dot as the decimal separator in the URI coordinates. This throws if no app
  // handles the intent.
  context.startActivity(
    Intent(
      Intent.ACTION_VIEW,
      Uri.parse(this)
    )
  )
}

/**
 * The conversions above in object form, for callers that pass them as function references.
 */
object LocationConverter {

  /** Device fix to the API/analytics form. */
  fun convert(location: Location): DataLocation = location.toDataLocation()

  /** API form to a device Location (empty provider, only latitude and longitude set). */
  fun convert(location: DataLocation): Location = location.toLocation()

  fun toLocation(location: DataLocation): Location = location.toLocation()

  /** Opens the navigation app with a route to the given point. */
  fun openInMaps(location: DataLocation, context: Context) = location.traceRoute(context)
}
