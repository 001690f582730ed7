package app.usage

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.di.ui.ImageLoader
import app.ids.ViewIds
import app.resources.ResourceProvider
import br.com.bramelor.data.Car

/**
 * Fills the car card of the trip screen: picture, model, plate, category and plate-rotation day.
 * Views missing from the layout are skipped; a null view or car leaves the card as it was.
 */
class CarCardBinder(
    private val imageLoader: ImageLoader,
    private val resourceProvider: ResourceProvider
) {

    fun bindCar(view: View?, car: Car?) {
        view ?: return
        car ?: return

        view.findViewById<ImageView?>(ViewIds.carImage)?.let { imageView ->
            // The car's own picture first, the model's default picture otherwise.
            val url = car.thumbnail?.takeIf { it.isNotBlank() } ?: car.defaultThumbnail
            // A blank thumbnail falls back to the default picture as well, not only a null one.
            imageLoader.load(url, imageView)
        }

        view.findViewById<TextView?>(ViewIds.carModel)?.text = car.modelName.orEmpty()
        view.findViewById<TextView?>(ViewIds.carPlate)?.text = car.displayPlate
        view.findViewById<TextView?>(ViewIds.carCategory)?.let { category ->
            category.text = car.categoryName.orEmpty()
            // Hidden for null or blank, while the text above is emptied for null only, so a blank
            // name is set but not seen.
            category.visibility = if (car.categoryName.isNullOrBlank()) View.GONE else View.VISIBLE
        }

        // The rotation day and its title are shown together, only for a car that has one.
        val restriction = resourceProvider.getRestrictionLabel(car)
        // Worked out once, so the day and its title can never disagree.
        val restrictionVisibility = if (restriction == null) View.GONE else View.VISIBLE
        view.findViewById<TextView?>(ViewIds.carRestrictionDay)?.let {
            it.text = restriction.orEmpty()
            it.visibility = restrictionVisibility
        }
        view.findViewById<View?>(ViewIds.carRestrictionDayTitle)?.visibility = restrictionVisibility
    }
}
