/*
 * String and Context helpers for showing text: turning HTML into a Spanned across API levels,
 * removing every slash from a string, and building a two-colour "label value" Spanned from
 * resources.
 */
package app.extensions

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat

fun String.htmlStringToSpanned(): Spanned {
    // The mode flag exists from API 24; below that the one-argument call is the only form.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
    }
}

fun String.trimPathSeparator(): String {
    return this.replace("/", "")
}

fun Context.spannedLabelValue(labelId: Int, labelColorId: Int, valueId: Int, valueColorId: Int): Spanned {
    return spannedLabelValue(labelId, labelColorId, getString(valueId), valueColorId)
}

fun Context.spannedLabelValue(labelId: Int, labelColorId: Int, value: String, valueColorId: Int): Spanned {
    val builder = SpannableStringBuilder()

    // Each span covers only the text appended inside its apply block, because start is read before
    // the append: for label "Total" and value "10" the spans cover 0 to 5 and 6 to 8, and the
    // space at 5 stays uncoloured.
    builder.let {
        ForegroundColorSpan(ContextCompat.getColor(this, labelColorId)).apply {
            val start = it.length
            it.append(getString(labelId))
            it.setSpan(this, start, it.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }.run { it.append(" ") }
        ForegroundColorSpan(ContextCompat.getColor(this, valueColorId)).apply {
            val start = it.length
            it.append(value)
            it.setSpan(this, start, it.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    return SpannedString.valueOf(builder)
}
