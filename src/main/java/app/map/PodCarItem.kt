/*
 * Adapts a Pod to the PodPinMarker map-pin interface. Location, description, id and title are read
 * from the pod, and availability sets the pin's opacity. The icon stays null until setIcon
 * supplies one. loadIcon hands this item and the filter presenter to the ImageLoader, which
 * reports the bitmap through the callback.
 */
package app.map

import android.graphics.Bitmap
import app.di.ui.ImageLoader
import app.pods.PodPinMarker
import app.session.factory.CarFilterPresenter
import br.com.bramelor.data.Car
import br.com.bramelor.data.Pod
import com.google.android.gms.maps.model.BitmapDescriptor

class PodCarItem(override val pod: Pod) : PodPinMarker {
    /**
     * Only available cars; getAllCars returns every car of the pod.
     */
    override val availableCars: List<Car> get() = getAllCars().filter { it.isAvailable }
    fun getAllCars(): List<Car> = pod.cars
    override val location get() = pod.location
    /**
     * The setter is private, so only setIcon can change the icon.
     */
    override var icon: BitmapDescriptor? = null
        private set
    override fun setIcon(icon: BitmapDescriptor) { this.icon = icon }
    override val hue: Int?
        get() = null
    /**
     * An unavailable pod is drawn half transparent (0.5); an available pod is fully opaque (1).
     */
    override val alpha: Float
        get() = if (!pod.isAvailable) 0.5f else 1f
    override val description: String
        get() = pod.description
    /**
     * A null pod id becomes 0, so every pod without an id shares pin id 0.
     */
    override val id: Int
        get() = pod.id ?: 0
    override val title: String get() = pod.name.orEmpty()

    override fun loadIcon(imageLoader: ImageLoader, carFilterPresenter: CarFilterPresenter, callback: (Bitmap) -> Unit) {
        imageLoader.load(this, carFilterPresenter, callback)
    }
}
