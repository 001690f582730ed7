package app.core.common.ui.form.fields

import android.content.Context
import android.util.Patterns
import br.com.bramelor.R

/**
 * Field kinds a CustomEditText can be validated as, named in its "validation" attribute (e.g.
 * "CPF|EMAIL"). Each gives the message shown when the text is rejected and the check itself.
 */
enum class FieldType(private val titleId: Int, val validator: (CharSequence) -> Boolean) {

    /** Eleven digits (mask characters ignored) whose two check digits match, e.g. 529.982.247-25. */
    CPF(R.string.field_error_cpf, { text -> isValidCpf(text) }),

    /**
     * Spaces around the address are ignored.
     */
    EMAIL(R.string.field_error_email, { text -> Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches() });

    fun getTitle(context: Context): String = context.getString(titleId)
}

private fun isValidCpf(text: CharSequence): Boolean {
    val digits = text.filter { it.isDigit() }.map { it - '0' }
    // A sequence of one repeated digit passes the checksum but is never a real CPF.
    if (digits.size != 11 || digits.distinct().size == 1) return false
    fun checkDigit(count: Int): Int {
        // Weights run from count + 1 down to 2. For 529.982.247-25 the first sum is 295 and 2950 %
        // 11 = 2, the tenth digit.
        val sum = (0 until count).sumOf { digits[it] * (count + 1 - it) }
        val rest = (sum * 10) % 11
        // A remainder of 10 is not one digit, so it counts as 0.
        return if (rest == 10) 0 else rest
    }
    return checkDigit(9) == digits[9] && checkDigit(10) == digits[10]
}
