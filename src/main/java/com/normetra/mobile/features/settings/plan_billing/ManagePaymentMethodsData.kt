/*
 * Holds the current payment profile and the list of saved profiles, both empty by default.
 */
package com.normetra.mobile.features.settings.plan_billing

import com.normetra.mobile.network.yodaservice.common.PaymentProfile

data class ManagePaymentMethodsData(
    val currentPaymentProfile: PaymentProfile? = null,
    val paymentProfiles: List<PaymentProfile> = emptyList(),
)
