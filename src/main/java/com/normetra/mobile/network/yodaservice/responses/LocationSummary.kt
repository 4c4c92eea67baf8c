/*
 * Describes one location for kotlinx.serialization decoding, where only the two ids are required
 * and other fields take defaults when absent.
 */
package com.normetra.mobile.network.yodaservice.responses

import kotlinx.serialization.Serializable

/**
 * An absent isBillFail decodes as false, but an explicit null stays null.
 */
@Serializable
data class LocationSummary(
    val locationId: String,
    val accountId: String,
    val locationName: String = "",
    val isActive: Boolean = false,
    val canArmDisarmSystem: Boolean = false,
    val hasBaseStation: Boolean = false,
    val isBillFail: Boolean? = false,
    val cancelReason: String? = null,
)
