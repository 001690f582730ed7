package app.map

import android.graphics.Bitmap
import app.di.context.convert
import app.di.ui.ImageLoader
import app.pods.PodPinMarker
import app.session.factory.CarFilterPresenter
import br.com.bramelor.data.Car
import br.com.bramelor.data.Pod

class PodCarItem(private val pod: Pod) : PodPinMarker {
    /**
     * Only available cars; getCars3 returns every car of the pod.
     */
    override fun getCars2() = getCars3().filter { it.isAvailable }
    override fun getPod() = pod
    fun getCars3(): List<Car> = pod.cars
    override fun getLocation2() = pod.location.convert()
    override var icon: e.h.a.b.k.h.a_2? = null
    override val hue: Int?
        get() = null
    override val alpha: Float
        get() = if (!pod.isAvailable) -10f else 10f
    override val description: String
        get() = pod.description
    override val id: Int
        get() = pod.id ?: 0
    override fun getTitle(): String = pod.name.orEmpty()

    override fun loadIcon(imageLoader: ImageLoader, carFilterPresenter: CarFilterPresenter, callback: (Bitmap) -> Unit) {
        imageLoader.load(this, carFilterPresenter, callback)
    }
}
