/*
 * Adapts a GasStation to the map controller's pin interface, keeping its position and address and
 * formatting a snippet from its name and flag once, at construction.
 */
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

  val snippet = with(gasStation) {
    String.format(context.getString(R.string.gas_station_snippet_format), name, flag)
  }

  /**
   * The map draws this resource (as hue) because icon is null.
   */
  private val pinIcon: Int? = R.drawable.pin_gas_station

  override val location: DataLocation get() = position
  /**
   * A null address becomes an empty title.
   */
  override val title: String get() = address.orEmpty()
  override val description: String get() = snippet
  /**
   * Starts null and only setIcon can replace it, always with a non-null descriptor.
   */
  override var icon: BitmapDescriptor? = null
    private set
  override fun setIcon(icon: BitmapDescriptor) { this.icon = icon }
  override val alpha: Float? get() = 0f
  /**
   * The drawable resource id is handed out through the hue property.
   */
  override val hue: Int? get() = pinIcon
  override val id: Int? get() = null
}
