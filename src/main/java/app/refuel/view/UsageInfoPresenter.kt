/*
 * Builds display pieces for a refuelling usage screen: a fuel card icon, styled label/value lines
 * and a title. Each getter rereads the repository's current usage, so results reflect the moment
 * of the call. A missing usage, car or field shows "-" or the generic card icon.
 */
package app.refuel.view

import android.content.Context
import android.text.Spanned
import app.extensions.spannedLabelValue
import app.usage.UsageRepository
import br.com.bramelor.R
import java.util.Locale

class UsageInfoPresenter constructor(
    private val context: Context,
    private val usageRepository: UsageRepository
) {

    fun getCardIconRes(name: String?): Int {
        // Matching ignores case, so "Good Card" gives ic_goodcard; null or any other name gives
        // the generic credit card icon.
        return when (name?.lowercase(Locale.getDefault())) {
            "good card" -> R.drawable.ic_goodcard
            "alelo" -> R.drawable.ic_alelo
            else -> R.drawable.ic_credit_card
        }
    }

    val fuelCardIconRes: Int get() {
        val name = usageRepository.usage?.car?.fuelCard?.name
        return getCardIconRes(name)
    }

    val odometerLabel: Spanned? get() {
        // Unlike the other lines, the value here is a fixed string resource, not usage data.
        return context.spannedLabelValue(
            labelId = R.string.odometer,
            labelColorId = R.color.gray_dark_lighter,
            valueId = R.string.odometer_check,
            valueColorId = R.color.gray_darker
        )
    }

    val cardPasswordText: Spanned? get() {
        return context.spannedLabelValue(
            labelId = R.string.card_password,
            labelColorId = R.color.gray_dark_lighter,
            value = usageRepository.usage?.car?.cardPassword ?: "-",
            valueColorId = R.color.gray_darker
        )
    }

    val carPlateText: Spanned? get() {
        return context.spannedLabelValue(
            labelId = R.string.car_plate,
            labelColorId = R.color.gray_dark_lighter,
            value = usageRepository.usage?.car?.formattedPlate ?: "-",
            valueColorId = R.color.gray_darker
        )
    }

    val cardRegistrationText: Spanned? get() {
        return context.spannedLabelValue(
            labelId = R.string.card_registration,
            labelColorId = R.color.gray_dark_lighter,
            value = usageRepository.usage?.car?.cardRegistration ?: "-",
            valueColorId = R.color.gray_darker
        )
    }

    /**
     * Plain string, unlike the styled Spanned getters above.
     */
    val refuellingTitle: String get() = context.getString(R.string.refuelling)
}
