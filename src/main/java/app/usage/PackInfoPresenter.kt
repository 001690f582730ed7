/*
 * Fills a parent view's pack name and hint text fields from a Pack, using the injected
 * CurrencyFormatter for money values. Both methods return at once on a null parent view. For a
 * null pack, bindPackName leaves the name unchanged, while bindHintText falls back to a generic
 * refuel hint. Otherwise the hint puts the formatted distance threshold and the long-km cost into
 * a localized format string.
 */
package app.usage

import android.view.View
import android.widget.TextView
import app.distance.DistanceFormatter
import app.format.CurrencyFormatter
import app.ids.ViewIds
import br.com.bramelor.R
import br.com.bramelor.data.Pack
import java.math.BigDecimal

class PackInfoPresenter(private val financeUtils: CurrencyFormatter) {

    fun bindPackName(parent: View?, pack: Pack?) {
        parent ?: return
        // Without a pack, the name field keeps whatever text it already had.
        pack ?: return
        parent.findViewById<TextView>(ViewIds.packName)
            .text = String.format(
            parent.context.getString(R.string.pack_format),
            pack.name
        )
    }

    fun bindHintText(parent: View?, pack: Pack?) {
        parent ?: return
        val context = parent.context

        val hintText = parent.findViewById<TextView>(ViewIds.hintText)
        if (pack == null) {
            hintText.text = context.getString(R.string.refuel_hint)
        } else {
            // A missing threshold is formatted as 200.0 kilometers, so the hint always shows a
            // distance.
            val distance =
                DistanceFormatter
                    .formatKilometers(
                        pack.distanceThreshold ?: 200.0,
                        context
                    )
            // A missing long-km cost is formatted as zero instead of leaving a gap in the hint.
            val cost = financeUtils
                .formatCents(pack.longKmCost ?: BigDecimal.ZERO)
            hintText.text = String.format(
                context.getString(R.string.pack_long_distance_hint),
                distance,
                cost
            )
        }
    }
}
