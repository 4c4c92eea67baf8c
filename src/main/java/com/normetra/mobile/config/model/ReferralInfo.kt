/*
 * Serializable holder for four optional referral text strings, each defaulting to null when
 * missing during decoding.
 */
package com.normetra.mobile.config.model

import kotlinx.serialization.Serializable

@Serializable
data class ReferralInfo(
    val menuTitle: String? = null,
    val dashboardTitle: String? = null,
    val dashboardSubtitle: String? = null,
    val dashboardLastCallTitle: String? = null
)
