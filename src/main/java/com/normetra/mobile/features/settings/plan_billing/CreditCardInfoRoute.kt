/*
 * Serializable navigation route carrying an optional pid argument.
 */
package com.normetra.mobile.features.settings.plan_billing

import kotlinx.serialization.Serializable

@Serializable
data class CreditCardInfoRoute(
    val pid: String?,
)
