package app.di.gasstation

import android.content.Context
import com.google.android.gms.maps.model.BitmapDescriptor
import app.map.controller.MapController
import br.com.bramelor.R
import br.com.bramelor.data.DataLocation
import br.com.bramelor.data.GasStation

class GasStationPinMarker(
  gasStation: GasStation,
  context: Context
) : MapController.PinMarker {
  private val position = gasStation.position
  private val address = gasStation.address

  /**
   * Built once at construction; the name and flag fill the format string in that order.
   */
  val snippet = with(gasStation) {
    String.format(context.getString(R.string.gas_station_snippet_format), name, flag)
  }

  /**
   * The map draws this resource because getIcon returns null.
   */
  private val pinIcon: Int? = R.drawable.pin_gas_station

  override fun getLocation(): DataLocation = position
  /**
   * The address is returned as the title and the name/flag snippet as the description, the reverse
   * of their names.
   */
  override fun getTitle(): String? = address
  override fun getDescription(): String? = snippet
  override fun getIcon(): BitmapDescriptor? = null
  /**
   * Returns 0f, not null, so an alpha of zero is always supplied to the controller.
   */
  override fun getAlpha(): Float? = 0f
  override fun getIconResource(): Int? = pinIcon
}
