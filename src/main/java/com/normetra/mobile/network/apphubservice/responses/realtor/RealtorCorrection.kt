/*
 * Serializable model of one correction: missing type or severity keys decode as Unknown, while
 * description is required.
 */
package com.normetra.mobile.network.apphubservice.responses.realtor

import kotlinx.serialization.Serializable

@Serializable
data class RealtorCorrection(
    val type: RealtorCorrectionType = RealtorCorrectionType.Unknown,
    val severity: RealtorCorrectionSeverity = RealtorCorrectionSeverity.Unknown,
    val description: String,
)
