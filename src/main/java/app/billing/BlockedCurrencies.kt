package app.billing

/**
 * Currencies (ISO codes, upper case) in which the subscriptions are not offered: a price in one of
 * them marks subscriptions as not supported. None is listed.
 */
object BlockedCurrencies {
    @JvmField
    val codes: Set<String> = emptySet()
}
