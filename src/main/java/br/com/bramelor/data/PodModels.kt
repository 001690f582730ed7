package br.com.bramelor.data

import android.location.Location
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

/**
 * A point given by latitude and longitude in degrees.
 */
data class DataLocation(
	val latitude: Double,
	val longitude: Double
) : Serializable {

	/** Distance in meters to the given location, along the earth's surface. */
	fun distanceTo(location: Location): Float {
		// distanceBetween writes the distance into results[0]. The bearings go into slots 1 and 2
		// only when the array is longer, so one slot is enough.
		val results = FloatArray(1)
		Location.distanceBetween(latitude, longitude, location.latitude, location.longitude, results)
		return results[0]
	}
}

/** A place picked in the address search. */
data class Place(
	val name: String,
	val address: String,
	val location: DataLocation
) : Serializable

/**
 * A parking spot with its cars. isAvailable is worked out on the device from the cars and the
 * current filter.
 */
data class Pod(
	val id: Int? = null,
	val name: String? = null,
	val address: String? = null,
	val description: String = "",
	val lat: Double = 0.0,
	val lon: Double = 0.0,
	val cars: List<Car> = emptyList(),
	var isAvailable: Boolean = false
) : Serializable {

	/**
	 * Same value as lat, under the name DataLocation uses.
	 */
	val latitude: Double
		get() = lat

	val longitude: Double
		get() = lon

	/**
	 * Builds a new DataLocation on each read. A pod without coordinates gives (0.0, 0.0), not
	 * null.
	 */
	val location: DataLocation
		get() = DataLocation(lat, lon)
}

enum class CarTransmissionType {
	MANUAL,
	AUTOMATIC
}

/**
 * The weekday on which a car may not be driven (Brazilian plate rotation); TODAY when that day is
 * today.
 */
enum class RestrictionDay {
	SUNDAY,
	MONDAY,
	TUESDAY,
	WEDNESDAY,
	THURSDAY,
	FRIDAY,
	SATURDAY,
	/**
	 * SUNDAY to SATURDAY have ordinals 0 to 6, the same as their index in weekdays. TODAY is left
	 * out of that list.
	 */
	TODAY;

	companion object {
		/** The weekdays in the order of the weekdays string array, Sunday first. */
		val weekdays: List<RestrictionDay> = listOf(SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY)
	}
}

data class CarModel(
	val name: String? = null
) : Serializable

/** The card in the car used to pay for fuel; name is the card issuer. */
data class FuelCard(
	val name: String? = null
) : Serializable

/**
 * A car of a pod. macAddress and openingKey (hexadecimal) let the app open the car over Bluetooth.
 */
data class Car(
	val pos: Int = 0,
	val id: String? = null,
	val plate: String? = null,
	val model: String? = null,
	val thumbnail: String? = null,
	val defaultThumbnail: String? = null,
	val vehicleModel: CarModel? = null,
	val fuelCard: FuelCard? = null,
	val cardPassword: String? = null,
	val cardRegistration: String? = null,
	val isDrivingRestrictionDay: Boolean = false,
	val isSuspendedRestrictionDay: Boolean = false,
	val restrictionDay: RestrictionDay? = null,
	val categoryName: String? = null,
	val transmissionType: CarTransmissionType? = null,
	val isAvailable: Boolean = false,
	val macAddress: String? = null,
	val openingKey: String? = null,
	val pod: Pod? = null
) : Serializable {

	/** The model name, or the vehicle model's name when the car has none. */
	val modelName: String?
		get() = model ?: vehicleModel?.name

	/**
	 * The plate in upper case; an old-style plate gets its dash, e.g. "abc1234" gives "ABC-1234",
	 * while a Mercosul plate such as "ABC1D23" stays as it is.
	 */
	val formattedPlate: String?
		get() {
			// Dashes and spaces are stripped before matching, e.g. "abc 1234" becomes "ABC1234".
			// Locale.ROOT stops a Turkish locale from turning "i" into a dotted capital. A null
			// plate gives null.
			val raw = plate?.replace("-", "")?.replace(" ", "")?.uppercase(Locale.ROOT) ?: return null
			// Only three letters followed by four digits get a dash; any other text comes back
			// cleaned but without one.
			return if (OLD_PLATE.matches(raw)) "${raw.substring(0, 3)}-${raw.substring(3)}" else raw
		}

	/** The formatted plate, or an empty text for a car without plate. */
	val displayPlate: String
		get() = formattedPlate.orEmpty()

	companion object {
		// Anchored, so the whole seven-character text must match, not just a part of it.
		private val OLD_PLATE = Regex("^[A-Z]{3}[0-9]{4}$")
	}
}

// Pod search, sent in the search engine's query format.

data class PodSearchRequest(
	val size: Int,
	val from: Int,
	val query: PodSearchQuery,
	val sort: PodSearchSort? = null
)

/** Pods whose fields match all the given values, e.g. status ENABLED. */
data class PodSearchQuery(
	val match: Map<String, String>
)

/**
 * SerializedName writes the field as "_geo_distance", the key of the search engine's format.
 */
data class PodSearchSort(
	@SerializedName("_geo_distance")
	val geoDistance: GeoDistance
) {
	/**
	 * Defaults sort nearest first and measure in kilometers.
	 */
	data class GeoDistance(
		val location: GeoPoint,
		val order: String = "asc",
		val unit: String = "km"
	)

	data class GeoPoint(
		val lat: Double,
		val lon: Double
	)

	companion object {
		/** Nearest pods first, measured from the given point. */
		fun sortByDistance(latitude: Double, longitude: Double): PodSearchSort =
			PodSearchSort(GeoDistance(GeoPoint(latitude, longitude)))
	}
}

data class PodHits(
	val total: Int = 0,
	val hits: List<PodHit> = emptyList()
) : Serializable

/**
 * "_id" and "_source" are the search engine's names for the hit's id and stored document.
 */
data class PodHit(
	@SerializedName("_id")
	val id: String? = null,
	@SerializedName("_source")
	val source: Pod = Pod()
) : Serializable

/** A gas station; flag is its brand. */
data class GasStation(
	val name: String? = null,
	val flag: String? = null,
	val address: String? = null,
	val position: DataLocation = DataLocation(0.0, 0.0)
) : Serializable

data class GasStationResult(
	val gasStations: List<GasStation> = emptyList()
)

/** Ask to be told when a car becomes available at the pod. */
data class Notify(
	val podId: Int? = null
)
