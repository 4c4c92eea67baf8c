/*
 * Carries a payment method's price, currency, billing period and card summary. The price is a
 * BigDecimal, so amounts keep exact decimal values.
 */
package com.normetra.mobile.network.yodaservice.common

import com.normetra.mobile.network.yodaservice.enums.BillingPeriod
import com.normetra.mobile.network.yodaservice.enums.SsCurrency
import java.math.BigDecimal

public data class BillingDetails(
    public val paymentMethodId: String,
    public val price: BigDecimal,
    public val currency: SsCurrency,
    public val billingPeriod: BillingPeriod,
    public val creditCard: CreditCard,
)
