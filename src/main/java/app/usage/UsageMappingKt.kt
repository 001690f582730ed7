/*
 * Converts usage and credential models to and from the flat entities that are stored, and back
 * again. A usage's nested car, pod and pack are copied into single columns, and extraData is saved
 * as Gson JSON. toData rebuilds those nested objects from the columns, filling in defaults where a
 * column is null. Credentials are saved as one JSON string written and read by the same
 * custom-date Gson, together with a local timestamp string.
 */
package app.usage

import app.credentials.dao.UsageEntity
import app.credentials.dao.UserEntity
import br.com.bramelor.feature.common.decoding.JsonDecoding
import br.com.bramelor.data.Car
import br.com.bramelor.data.CarModel
import br.com.bramelor.data.FuelCard
import br.com.bramelor.data.Pack
import br.com.bramelor.data.Pod
import br.com.bramelor.data.StatusUsage
import br.com.bramelor.data.Usage
import br.com.bramelor.data.UsageExtraData
import br.com.bramelor.data.UserCredentialsWrapper
import com.google.gson.Gson
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The model name falls back to the vehicle model's name. The pod name and address come from the
 * usage's own pod first and only then from the car's pod. longKmCost goes from BigDecimal to
 * Double.
 */
fun Usage.toEntity(): UsageEntity =
    UsageEntity(
        id,
        cardId,
        carId,
        userId,
        beginDateTime,
        status?.name,
        packId,
        initializedAt,
        lat,
        lon,
        car?.formattedPlate,
        car?.modelName ?: car?.vehicleModel?.name,
        car?.isDrivingRestrictionDay,
        car?.thumbnail,
        car?.cardPassword,
        car?.cardRegistration,
        car?.fuelCard?.name,
        pod?.name ?: car?.pod?.name,
        pod?.address ?: car?.pod?.address,
        pack?.name,
        pack?.longKmCost?.toDouble(),
        pack?.distanceThreshold,
        reportTrip?.toIntArray(),
        Gson().toJson(extraData))

/**
 * Returns null when no status was stored. A null carPlate throws at the !! below.
 */
fun UsageEntity.toData(): Usage? {
    val statusNotNull =
        status ?:
        return null

    // the car and the usage share the same pod instance
    val pod = Pod(
        name = podName,
        address = podAddress,
        lat = lat ?: 0.0,
        lon = lon ?: 0.0)

    // valueOf throws if the stored status name matches no StatusUsage constant. The plate fills
    // both the car id and plate, and a Pack is always built; with no stored pack columns it has id
    // 0 and cost BigDecimal(0.0).
    return Usage(
        id,
        cardId,
        carId,
        userId,
        beginDateTime,
        status = StatusUsage.valueOf(statusNotNull),
        reportTrip = reportTrip?.toTypedArray(),
        extraData = Gson().fromJson(extra, UsageExtraData::class.java),
        car = Car(
            pos = 0,
            id = carPlate!!,
            plate = carPlate!!,
            model = carModel,
            thumbnail = carThumbnailUrl,
            defaultThumbnail = carThumbnailUrl,
            vehicleModel = CarModel(name = carModel),
            fuelCard = FuelCard(carCardName),
            cardPassword = carCardPassword,
            cardRegistration = carCardRegistration,
            isDrivingRestrictionDay = carRestrictionDay ?: false,
            pod = pod
        ),
        packId = packId,
        initializedAt = initializedAt,
        pack = Pack(
            id = packId ?: 0L,
            name = packName,
            longKmCost = BigDecimal(packLongKmCost ?: 0.0),
            distanceThreshold = packLongKmThreshold),
        pod = pod,
        lat = lat,
        lon = lon)
}

/**
 * Formats the current moment as year-month-day hour:minute:second on a 24-hour clock, using the
 * device's default locale and time zone.
 */
fun currentTimestamp(): String {
    return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
}

/**
 * The wrapper is rebuilt from its own four fields, so only id, user, token and credentials reach
 * the stored JSON. Writing and reading both go through the same Gson instance, which keeps the date
 * formats in step.
 */
fun UserCredentialsWrapper.toEntity(): UserEntity = UserEntity(
    id = id,
    userId = user?.id,
    wrapper = JsonDecoding.getCustomDateUsLocaleGson().toJson(UserCredentialsWrapper(id, user, token, credentials), UserCredentialsWrapper::class.java),
    createdAt = currentTimestamp())

/**
 * Gson returns null here when wrapper is null, which gives the nullable result type.
 */
fun UserEntity.toUserCredentialsWrapper(): UserCredentialsWrapper? =
    JsonDecoding.getCustomDateUsLocaleGson().fromJson(wrapper, UserCredentialsWrapper::class.java)
