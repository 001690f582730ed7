package app.resources

import android.content.Context
import androidx.annotation.StringRes
import app.home.restriction.RestrictionLabelFormatter
import br.com.bramelor.data.Car

/**
 * Texts from the app's resources for presenters that are built without a view: plain strings and
 * the plate-rotation label of a car.
 */
class ResourceProvider(private val context: Context) {

    /**
     * Built once with this context and reused for every label.
     */
    private val restrictionLabelFormatter = RestrictionLabelFormatter(context)

    /**
     * Without arguments the plain getString is used, so a text containing a literal % is never run
     * through formatting.
     */
    fun getString(@StringRes resId: Int, vararg formatArgs: Any): String =
        if (formatArgs.isEmpty()) context.getString(resId) else context.getString(resId, *formatArgs)

    /**
     * The weekday on which the car may not be driven, "Hoje" when that is today, or "Suspenso"
     * when today's restriction is suspended; null when the car has no restriction day.
     */
    fun getRestrictionLabel(car: Car): String? =
        car.restrictionDay?.let { restrictionLabelFormatter.getRestrictionLabel(car, true) }
}
