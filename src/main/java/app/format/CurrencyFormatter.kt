/*
 * Formats and parses money in the currency named by app string resources. Plain numeric text is
 * parsed into Joda Money, printed with comma decimals and dot grouping, and prefixed with the
 * resource currency symbol unless the text already contains it.
 */
package app.format

import android.content.Context
import br.com.bramelor.R
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import org.joda.money.CurrencyUnit
import org.joda.money.Money
import org.joda.money.format.MoneyAmountStyle
import org.joda.money.format.MoneyFormatter
import org.joda.money.format.MoneyFormatterBuilder

open class CurrencyFormatter(context: Context) {

    val currencyISOSymbol: String
    val currencySymbol: String
    val currencyUnit: CurrencyUnit

    var formatter: MoneyFormatter

    init {
        currencyISOSymbol = context.getString(R.string.currency_ISO_symbol)
        val locale = context.getString(R.string.locale_for_currency_formatter)
        currencySymbol = context.getString(R.string.money_currency)
        // Joda-Money throws when the resource ISO code is not a known currency.
        currencyUnit = CurrencyUnit.of(currencyISOSymbol)
        // The amount is printed after a leading space, with a comma as the decimal mark and dots
        // every three digits, so 1234.5 in a two-decimal currency prints as " 1.234,50".
        formatter = MoneyFormatterBuilder().appendLiteral(" ").appendAmount(MoneyAmountStyle.ASCII_DECIMAL_COMMA_GROUP3_DOT).toFormatter(Locale("pt", "BR"))
    }

    fun zeroMoney() = Money.zero(currencyUnit)

    fun parseMoney(text: String?) =
        if (text.isNullOrEmpty())
            zeroMoney()
        else
            Money.of(currencyUnit, BigDecimal(text), RoundingMode.HALF_EVEN)

    fun formatMoney(money: Money) =
        formatter.print(money)

    /**
     * For example, -12345 cents becomes -123.45, its absolute value is formatted, and the minus is
     * placed before the symbol.
     */
    fun formatCents(cents: BigDecimal) =
        if (cents.signum() < 0)
            "- ${formatWithSymbol((centsToAmount(cents)).abs().toString())}"
        else
            formatWithSymbol((centsToAmount(cents)).toString())

    /**
     * Null gives a formatted zero without the symbol; text already containing the symbol is
     * returned unchanged.
     */
    fun formatWithSymbol(text: String?): String =
        when {
            text === null -> formatMoney(zeroMoney())
            !text.contains(currencySymbol) -> "$currencySymbol${formatMoney(parseMoney(text))}"
            else -> text
        }

    fun centsToAmount(cents: BigDecimal) = cents.divide(BigDecimal(100))

}
