/*
 * Places pod pins on the map, each with an icon showing how many of the pod's cars pass the
 * current car filter. Only pins that are PodCarItem instances and whose pod has a matching car are
 * handled. For each one, the icon is loaded, scaled with a maximum size of 48 and labelled with
 * the count. The icon is then stored on the pin and applied to its marker, which is added if it is
 * new.
 */
@file:JvmName("PodPinMarkerKt")

package app.pods

import android.content.Context
import android.graphics.Bitmap
import app.di.ui.ImageLoader
import app.format.image.scaled
import app.format.image.writeText
import app.map.PodCarItem
import app.map.controller.MapController
import app.session.factory.CarFilterPresenter
import com.google.android.gms.maps.model.BitmapDescriptor

fun Bitmap.scaleWithText(context: Context, maxImageSize: Float, text: String): BitmapDescriptor {
  val scaledBitmap = this.scaled(context, maxImageSize, true)
  val drawable = scaledBitmap.writeText(text, context)
  return drawable
}

fun MapController.addPodPinMarkers(context: Context, podPinMarkers: List<PodPinMarker>, imageLoader: ImageLoader, carFilterPresenter: CarFilterPresenter) {

  podPinMarkers.forEach { podPinMarker ->
    if (podPinMarker is PodCarItem && carFilterPresenter.hasMatchingCars(podPinMarker.pod))
      podPinMarker.loadIcon(imageLoader, carFilterPresenter) { bitmap ->
        val icon = bitmap.scaleWithText(context, 48f, "" + podPinMarker.availableCars.filter { carFilterPresenter.matchesFilter(it) }.size)
        podPinMarker.setIcon(icon)
        // The existing marker of this pod is found through the pin marker stored as its tag
        addOrUpdateMarker(podPinMarker, { marker -> marker.tag is PodPinMarker && (marker.tag as PodPinMarker).id?.equals(podPinMarker.id) ?: false }, { marker -> marker.setIcon(icon) })
      }
  }
}
