package com.im.sdk.view.util

import java.math.BigDecimal

/**
 * Coin amounts as the wallet messages carry them: an integer count of the coin's smallest unit
 * and the coin's number of decimals.
 */
object IMCoin {

    /** The amount in whole coins: valueOf(150, 2) is 1.50. */
    fun valueOf(amount: Long, decimal: Int): BigDecimal = BigDecimal.valueOf(amount, decimal)
}
