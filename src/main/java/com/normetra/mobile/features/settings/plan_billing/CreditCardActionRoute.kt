/*
 * Serializable route data holding one pid, which may be null.
 */
package com.normetra.mobile.features.settings.plan_billing

import kotlinx.serialization.Serializable

@Serializable
data class CreditCardActionRoute(
    val pid: String?
)
