/*
 * Fills a custom layout with a marker's title and snippet as the Google Maps info window contents,
 * inflated from the given activity.
 */
package app.di.gasstation

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import br.com.bramelor.R
import br.com.bramelor.feature.gasStations.NearbyGasStationActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/** Renders the info window contents of a gas station marker. */
class GasStationInfoWindowAdapter(private val activity: NearbyGasStationActivity) : GoogleMap.InfoWindowAdapter {
  @SuppressLint("InflateParams")
  override fun getInfoContents(marker: Marker?): View? {
    return activity.layoutInflater.inflate(R.layout.info_window_gas_station, null).apply {
      // The snippet goes into the address field and the title into the name field.
      findViewById<TextView>(R.id.address).let { it.text = marker?.snippet }
      findViewById<TextView>(R.id.name).let { it.text = marker?.title }
    }
  }

  /**
   * Returning null keeps the map's default window frame, which then calls getInfoContents for the
   * inner view.
   */
  override fun getInfoWindow(marker: Marker?): View? = null
}
