/*
 * Card summary: brand, last four digits, and numeric expiry month and year.
 */
package com.normetra.mobile.network.yodaservice.common

public data class CreditCard(
    public val cardBrand: String,
    public val lastFour: String,
    public val expirationMonth: Int,
    public val expirationYear: Int,
)
