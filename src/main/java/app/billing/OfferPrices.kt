package app.billing

import com.android.billingclient.api.ProductDetails

/**
 * The texts of one subscription offer, from its pricing phases: a free trial phase (price 0), if any,
 * and the recurring paid phase.
 */
class OfferPrices(offer: ProductDetails.SubscriptionOfferDetails) {
    private val phases = offer.pricingPhases.pricingPhaseList
    private val trial = phases.firstOrNull { it.priceAmountMicros == 0L }
    private val paid = phases.last { it.priceAmountMicros > 0L }

    /** Length of the free trial, e.g. "3 days"; "" without one. */
    fun trialPeriod(): String = trial?.let { readable(it.billingPeriod) } ?: ""

    /** The recurring price as the store formats it, e.g. "$4.99". */
    fun price(): String = paid.formattedPrice

    /** How often the price is charged, e.g. "1 month". */
    fun period(): String = readable(paid.billingPeriod)

    /** The recurring price as a plain amount, e.g. "4.99". */
    fun amount(): String = String.format("%.2f", paid.priceAmountMicros / 1_000_000.0)

    /** The currency of the recurring price, e.g. "USD". */
    fun currencyCode(): String = paid.priceCurrencyCode

    companion object {
        /** An ISO 8601 period such as "P1M", "P3D" or "P1Y2M" in words: "1 month", "3 days", "1 year 2 months". */
        @JvmStatic
        fun readable(period: String): String {
            val units = mapOf('Y' to "year", 'M' to "month", 'W' to "week", 'D' to "day")
            return Regex("(\\d+)([YMWD])").findAll(period).joinToString(" ") {
                val n = it.groupValues[1].toInt()
                "$n ${units.getValue(it.groupValues[2][0])}" + if (n == 1) "" else "s"
            }
        }
    }
}
