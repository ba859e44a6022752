/*
 * Small text helpers: a null-safe emptiness check, price formatting through Formats, and item-id
 * extraction from an address.
 */
package me.velraren.base

import java.math.BigDecimal

fun isNotNullOrEmpty(text: CharSequence?): Boolean {
    return !text.isNullOrEmpty()
}

fun formatMoney(money: String): String {
    return Formats.formatPrice(money)
}

/**
 * The item id of an item address (its itemId, or an id of nine or more digits), else null.
 */
fun mbValidJdUrl(url: String?): String? {
    if (url == null) return null
    // The itemId form is tried first, so when both are present it wins. A bare id needs nine
    // digits, so id=12345678 gives null.
    val match = Regex("item[iI]d=(\\d+)").find(url) ?: Regex("[?&]id=(\\d{9,})").find(url)
    return match?.groupValues?.get(1)
}

object Formats {
    /**
     * "29.90" gives "29.9" and "10.00" gives "10"; a string that is no number is shown as it came.
     */
    @JvmStatic
    fun formatPrice(price: String): String {
        return try {
            BigDecimal(price).stripTrailingZeros().toPlainString()
        } catch (e: NumberFormatException) {
            price
        }
    }
}
