/*
 * Describes card brands for the payment screens: each entry carries a number pattern, an icon, a
 * lowercase brand key and an optional selector view id. detect picks a brand from typed card
 * digits by testing the patterns in declaration order, while findByBrand maps a stored brand key
 * back to an entry. The per-brand getters supply input mask and security-code rules, with AMEX the
 * only brand that differs.
 */
package app.account.payment

import br.com.bramelor.R
import java.util.regex.Pattern

enum class CardBrand(regex: String, val drawable: Int, private val brand: String?, val selectorId: Int? = 0) {
    /**
     * Declaration order is the matching order in detect, so an earlier entry wins whenever two
     * patterns accept the same digits.
     */
    ALELO("^((50988[0-6])|(5099((8[^0-6]?$)|(9[^13456789]?$)|(87)|(88)|(89)|(90)|(92)|$)))([0-9]*$)$", R.drawable.alelo, "alelo", R.id.brand_alelo),
    ELO(
        "^(50(67(0[78]|1[589]|2[ 012456789 ]|3[ 01234569 ]|4[123567]|53|7[4-8])|9(0(0[012345679]|14|2[0-9]|3[056789]|4[012456789]|5[0-9]|6[0-9]|7[0-9]|8[0-9]|9[1-9])|1(0[01456789]|1[0-9]|2[0-9]|3[0-9]|4[0-9]|5[0-9]|6[0-9]|7[0-9]|8[0-9]|9[0-9])|2(0[0-9]|1[0-9]|2[0-9]|3[0-9]|4[0-9]|5[0-9]|6[0-9]|7[0-9]|8[0-9]|9[0-9])|3(0[0-9]|1[0-9]|2[0-9]|3[0-9]|4[0-9]|5[0-9]|6[0-9]|7[0-9]|8[0-9]|9[0-9])|4(0[0-9]|1[0-9]|2[0-9]|3[0-9]|4[0-9]|5[0-9]|6[0-9]|7[0-9]|8[0-9]|9[0-9])|5(0[0-9]|1[0-9]|2[0-9]|3[0-9]|4[0-9]|5[0-9]|6[0-9]|7[0-9]|8[0-9]|9[0-9])|6(0[0-9]|1[0-9]|2[0-9]|3[0-9]|4[0-9]|5[0-9]|6[0-9]|7[0-9]|8[0-9]|9[0-9])|7(0[0-9]|1[0-9]|2[0-9]|3[0-9]|4[0-9]|5[0-9]|6[0-9]|7[0-9]|8[0-9]|9[0-9])|80[0-7]))|6(27780|36368|5(0(0(3[12356789]|4[0-9]|5[01789]|6[0-9]|7[0-6])|4(0[6-9]|1[0-9]|2[0-9]|3[0-9]|8[5-9]|9[0-9])|5(0[012346789]|1[0-9]|2[0-9]|3[0-8]|5[2-9]|6[0-9]|7[0-9]|8[0-9]|9[0-8])|72[0-7]|9(0[1-9]|1[0-9]|2[0128]|3[89]|4[6-9]|5[0-9]|6[ 0123789 ]|7[0-8]))|1(6(5[2-9]|6[0-9]|7[0-9]|8[0-9]|9[0-9])|70[0-4])|50(0[0-9]|1[0-9]|2[1-9]|3[0-9]|4[0-9]|5[0-7])))|65(0(0(4[689]|5[01789]|6[0-9]|7[0-6])|4(1[1-9]|2[0-9]|3[012378])|5(3[1-8]|5[2-9]|6[0-9]|7[0-6]|81|9[2-8])|720|9(49|5[ 01236789 ]|6[0189]|7[02345678]))|1(6(6[89]|7[012349]|8[0-9]|9[0-9])|70[0-4])|50(1[16789]|2[1-9]|3[0-9]|4[0-9]|5[0345])))",
        R.drawable.elo,
        "elo",
        R.id.brand_elo
    ),
    AMEX("^3[47][0-9]+$", R.drawable.amex, "amex", R.id.brand_amex),
    DINNERS("^3(?:0[0-5]|[68][0-9])[0-9]{4,}$", R.drawable.diners, "diners", R.id.brand_diners),
    /**
     * Needs at least one digit after the leading 4, so "4" alone does not match VISA.
     */
    VISA("^4[0-9]+$", R.drawable.visa, "visa", R.id.brand_visa),
    MASTERCARD("^(5[0-9]+|222[1-9][0-9]+|2[3-6][0-9]+|27[01][0-9]+|2720[0-9]+)$", R.drawable.mastercard, "mc", R.id.brand_mc),
    /**
     * The wallet entries take the default selectorId of 0 and are skipped by detect.
     */
    APPLEPAY("", R.drawable.applepay, "applepay"),
    GOOGLEPAY("", R.drawable.ic_google_pay_mark, "googlepay"),
    UNKNOWN("", 0, null);

    private val pattern: Pattern? = Pattern.compile(regex)

    /**
     * True only for APPLEPAY or GOOGLEPAY when value is null or "0000".
     */
    fun isPlaceholder(value: String?): Boolean {
        return (this == APPLEPAY || this == GOOGLEPAY) &&
            (value ?: "0000") == "0000"
    }

    /**
     * AMEX groups 4+6+5 = 15 digits, and every other brand groups 16.
     */
    val fieldMask: String get() = if (this == AMEX) "#### ###### #####" else "#### #### #### ####"

    private val filterOnDetectByType: Boolean get() = !(this == APPLEPAY || this == GOOGLEPAY)

    val securityCodeErrorResourceId: Int get() = if (this == AMEX) R.string.error_security_code_min_max_4 else R.string.error_security_code_min_max_3

    val securityCodeFormatPattern: String get() = if (this == AMEX) "^\\d{4,4}$" else "^\\d{3,3}$"

    val securityCodeMaxLength: Int get() = if (this == AMEX) 4 else 3

    companion object {
        /**
         * mapNotNull drops null ids and the filter drops the default 0.
         */
        val selectorIds = values()
            .mapNotNull { it.selectorId }
            .filter { it > 0 }

        fun detect(cardNumber: String): CardBrand {
            // find() searches for a match, and the result falls back to UNKNOWN when nothing
            // matches.
            return values().firstOrNull { it.filterOnDetectByType && it.pattern != null && it.pattern.matcher(cardNumber).find() } ?: UNKNOWN
        }

        fun findByBrand(brand: String?): CardBrand {
            // Exact, case-sensitive match on the key. For example, "mc" returns MASTERCARD, while
            // "VISA", null or an unmatched key also fall back to MASTERCARD.
            return values().firstOrNull { it.brand != null && it.brand == brand} ?: MASTERCARD
        }
    }
}
