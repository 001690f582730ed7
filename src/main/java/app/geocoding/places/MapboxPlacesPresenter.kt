/*
 * Opens the Mapbox place-autocomplete screen and turns the feature it returns into a Place. start
 * must be called first, since it launches the screen with REQUEST_CODE. The hosting activity then
 * passes its activity-result arguments to handleResult. handleResult pushes the Place into a
 * PublishProcessor, which subscribers read through placeFlowable.
 */
package app.geocoding.places

import android.app.Activity.RESULT_OK
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import br.com.bramelor.R
import br.com.bramelor.data.DataLocation
import br.com.bramelor.data.Place
import com.mapbox.api.geocoding.v5.models.CarmenFeature
import com.mapbox.mapboxsdk.plugins.places.autocomplete.PlaceAutocomplete
import com.mapbox.mapboxsdk.plugins.places.autocomplete.model.PlaceOptions
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import java.util.Locale

/**
 * Turns MapboxPlaces ui events into data. Requests mapbox autocomplete
 * and expose the result as [Place]
 *
 * The result of the Maps Places will be exposed via [placeFlowable]
 */
class MapboxPlacesPresenter {

    /**
     * A PublishProcessor keeps no past items, so only subscribers already present when
     * handleResult runs receive the Place.
     */
    private val placeProcessor: PublishProcessor<Place> = PublishProcessor.create()

    val placeFlowable: Flowable<Place>
        get() = placeProcessor

    fun start(activity: AppCompatActivity) {
        // autocomplete options: pt-BR locale, white background, search hint
        val intentBuilder = PlaceOptions.builder().apply {
            country(Locale.forLanguageTag("pt-BR"))
            backgroundColor(ContextCompat.getColor(activity, R.color.white))
            hint(activity.getString(R.string.search_address))
        }

        // autocomplete intent: access token and the options built above
        val intent = PlaceAutocomplete.IntentBuilder()
            .apply {
                accessToken("YOUR_MAPBOX_ACCESS_TOKEN")
                placeOptions(intentBuilder.build())
            }.build(activity)
        activity.startActivityForResult(intent, REQUEST_CODE)
    }


    fun handleResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Both checks are needed, so that a cancelled search or a result from another request
        // leaves the processor untouched.
        if (resultCode == RESULT_OK && requestCode ==
            REQUEST_CODE
        ) {
            val carmenFeature: CarmenFeature = PlaceAutocomplete.getPlace(data)
            // Missing text or place name becomes an empty string, and a missing center becomes
            // 0.0, 0.0, so a Place is always built from whatever fields are present.
            val place = Place(
                carmenFeature.text() ?: "",
                carmenFeature.placeName() ?: "",
                DataLocation(
                    carmenFeature.center()?.latitude() ?: 0.0,
                    carmenFeature.center()?.longitude()
                        ?: 0.0
                )
            )
            placeProcessor.onNext(place)
        }
    }

    companion object {
        var REQUEST_CODE: Int = 4242
    }
}
