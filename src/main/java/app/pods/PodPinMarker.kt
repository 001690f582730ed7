/*
 * Map pin tied to one pod and a list of its cars, which can load its icon bitmap and hand it to a
 * callback.
 */
package app.pods

import android.graphics.Bitmap
import app.di.ui.ImageLoader
import app.map.controller.MapController
import app.session.factory.CarFilterPresenter
import br.com.bramelor.data.Car
import br.com.bramelor.data.Pod

interface PodPinMarker : MapController.PinMarker {
  val pod: Pod
  val availableCars: List<Car>
  fun loadIcon(imageLoader: ImageLoader, carFilterPresenter: CarFilterPresenter, callback: (Bitmap) -> Unit)
}
