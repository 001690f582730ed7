/*
 * Maps one row of the usage table, flattening card, car, pod and pack details into nullable
 * columns beside their ids. The Date fields and the reportTrip array depend on the Long and JSON
 * text conversions in ValueConverters. Room has to find those registered elsewhere, because this
 * class declares no converters.
 */
package app.credentials.dao

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "usage")
class UsageEntity(
    @PrimaryKey(autoGenerate = false)
    var id: Long,
    var cardId: Long?,
    var carId: Long?,
    var userId: Long?,
    var beginDateTime: Date?,
    var status: String?,
    var packId: Long?,
    var initializedAt: Date?,
    var lat: Double?,
    var lon: Double?,
    var carPlate: String?,
    var carModel: String?,
    var carRestrictionDay: Boolean?,
    var carThumbnailUrl: String?,
    var carCardPassword: String?,
    var carCardRegistration: String?,
    var carCardName: String?,
    var podName: String?,
    var podAddress: String?,
    var packName: String?,
    var packLongKmCost: Double?,
    var packLongKmThreshold: Double?,
    var reportTrip: IntArray?,
    val extra: String?,
) {

    /**
     * Two entities are equal when their ids match and their reportTrip arrays hold the same ints
     * in the same order. A null array counts as empty, and every other field is ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UsageEntity

        if (id != other.id) return false
        if (!(reportTrip ?: intArrayOf()).contentEquals(other.reportTrip ?: intArrayOf())) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes only the two fields that equals compares.
        var result = id.hashCode()
        result = 31 * result + (reportTrip?.contentHashCode() ?: 0)
        return result
    }

    /**
     * Arrays are printed by content, because the plain toString of an IntArray shows only its
     * identity.
     */
    override fun toString(): String {
        return "UsageEntity(id=$id, cardId=$cardId, carId=$carId, userId=$userId, beginDateTime=$beginDateTime, status=$status, packId=$packId, initializedAt=$initializedAt, lat=$lat, lon=$lon, carPlate=$carPlate, carModel=$carModel, carRestrictionDay=$carRestrictionDay, carThumbnailUrl=$carThumbnailUrl, carCardPassword=$carCardPassword, carCardRegistration=$carCardRegistration, carCardName=$carCardName, podName=$podName, podAddress=$podAddress, packName=$packName, packLongKmCost=$packLongKmCost, packLongKmThreshold=$packLongKmThreshold, reportTrip=${reportTrip?.contentToString()}, extra=$extra)"
    }
}
