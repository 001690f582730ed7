package br.com.bramelor.data

import app.bluetooth.api.UsageInterface
import java.io.Serializable
import java.math.BigDecimal
import java.util.Date

/**
 * A reservation of a car, from booking until the trip is finished. The Bluetooth service reads the
 * car's device address and opening key from it.
 */
data class Usage(
	val id: Long = 0L,
	val cardId: Long? = null,
	val carId: Long? = null,
	val userId: Long? = null,
	val beginDateTime: Date? = null,
	var status: StatusUsage? = null,
	var reportTrip: Array<Int>? = null,
	val extraData: UsageExtraData? = null,
	val car: Car? = null,
	val packId: Long? = null,
	var initializedAt: Date? = null,
	val pack: Pack? = null,
	val pod: Pod? = null,
	val lat: Double? = null,
	val lon: Double? = null
) : UsageInterface {

	/** Reserved, but the car has not been opened yet. */
	override val isNotInitialized: Boolean
		get() = status == StatusUsage.NOT_INITIALIZED

	/** The car has been opened and the trip is running. */
	override val isInitialized: Boolean
		get() = status == StatusUsage.INITIALIZED

	val isFinished: Boolean
		get() = status == StatusUsage.FINISHED

	/** Empty when the car has no device address. */
	override fun getDeviceMacAddress(): String = car?.macAddress.orEmpty()

	/** The car's opening key, sent as hexadecimal text; an absent or malformed key gives no bytes. */
	override fun getCarOpeningKey(): ByteArray = hexToBytes(car?.openingKey)

	/**
	 * Empty text when there is no car or no plate. This is the raw plate, not formattedPlate.
	 */
	override fun getCarPlate(): String = car?.plate.orEmpty()

	// Arrays compare by identity in generated data class code, so reportTrip is compared by content here.
	override fun equals(other: Any?): Boolean {
		// Compares every field, with reportTrip by content, and treats a null reportTrip like an
		// empty one.
		if (this === other) return true
		if (other !is Usage) return false
		return id == other.id &&
			cardId == other.cardId &&
			carId == other.carId &&
			userId == other.userId &&
			beginDateTime == other.beginDateTime &&
			status == other.status &&
			(reportTrip ?: emptyArray()).contentEquals(other.reportTrip ?: emptyArray()) &&
			extraData == other.extraData &&
			car == other.car &&
			packId == other.packId &&
			initializedAt == other.initializedAt &&
			pack == other.pack &&
			pod == other.pod &&
			lat == other.lat &&
			lon == other.lon
	}

	/**
	 * Uses only five of the compared fields. reportTrip is hashed by content to follow the equals
	 * above.
	 */
	override fun hashCode(): Int {
		var result = id.hashCode()
		result = 31 * result + (status?.hashCode() ?: 0)
		result = 31 * result + (reportTrip?.contentHashCode() ?: 0)
		result = 31 * result + (car?.hashCode() ?: 0)
		result = 31 * result + (beginDateTime?.hashCode() ?: 0)
		return result
	}

	companion object {
		private fun hexToBytes(hex: String?): ByteArray {
			// Whitespace, ':' and '-' are removed first, so "0A:1B-2c" gives the bytes 0x0A, 0x1B,
			// 0x2C. A null key gives an empty array.
			val clean = hex?.filterNot { it.isWhitespace() || it == ':' || it == '-' } ?: return ByteArray(0)
			// An odd number of digits gives no bytes at all rather than a partial key.
			if (clean.length % 2 != 0) return ByteArray(0)
			val bytes = ByteArray(clean.length / 2)
			for (i in bytes.indices) {
				// Character.digit accepts both letter cases and returns -1 for a character that is
				// not hexadecimal.
				val high = Character.digit(clean[2 * i], 16)
				val low = Character.digit(clean[2 * i + 1], 16)
				if (high < 0 || low < 0) return ByteArray(0)
				// The high digit fills the upper four bits: "FF" gives 255, which toByte stores as
				// -1.
				bytes[i] = ((high shl 4) or low).toByte()
			}
			return bytes
		}
	}
}

enum class StatusUsage {
	NOT_INITIALIZED,
	INITIALIZED,
	FINISHED,
	CANCELLED
}

/**
 * Free-form extra data the API attaches to a usage; kept as sent, so no field is lost when it is
 * stored on the device.
 */
class UsageExtraData : HashMap<String, Any?>(), Serializable

/** The price plan of a usage. longKmCost is in cents per km beyond distanceThreshold km. */
data class Pack(
	val id: Long = 0L,
	val name: String? = null,
	val longKmCost: BigDecimal? = null,
	val distanceThreshold: Double? = null
) : Serializable

data class Rating(
	val rating: Float? = null,
	val comment: String? = null
) : Serializable

data class CreateRatingResult(
	val rating: Rating? = null
)

/** The trip report read from the car, with the optional rating of the trip. */
data class FinishUsage(
	val reportTrip: Array<Int>,
	val rating: Float? = null,
	val comment: String? = null
) {
	/**
	 * reportTrip is compared by content, since array equality in a generated data class would be
	 * by identity.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is FinishUsage) return false
		return reportTrip.contentEquals(other.reportTrip) && rating == other.rating && comment == other.comment
	}

	override fun hashCode(): Int {
		var result = reportTrip.contentHashCode()
		result = 31 * result + (rating?.hashCode() ?: 0)
		result = 31 * result + (comment?.hashCode() ?: 0)
		return result
	}
}

data class ResultFinishReservation(
	val invoiceId: Long? = null
)

/** amountTotal is in cents; null when nothing is charged. */
data class UsageCancellationResult(
	val amountTotal: BigDecimal? = null,
	val shouldReportIssue: Boolean = false
)

/** Ids of the usages whose trip report the server still waits for. */
data class PendingReportsResult(
	val usageIds: List<Long> = emptyList()
)

/**
 * carId is text here, unlike the Long in Usage.carId.
 */
data class UsageToStart(
	val carId: String,
	val podId: Int? = null,
	val packId: Long? = null,
	val cardId: Long? = null,
	val lat: Double? = null,
	val lon: Double? = null
)

/**
 * Carries a Google Pay token in place of a saved cardId.
 */
data class UsageWithGooglePay(
	val carId: String,
	val googlePayToken: String,
	val podId: Int? = null,
	val packId: Long? = null,
	val lat: Double? = null,
	val lon: Double? = null
)
