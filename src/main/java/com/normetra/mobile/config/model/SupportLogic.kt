/*
 * Holds one SupportHours value for each day from Monday to Sunday, as serializable configuration.
 */
package com.normetra.mobile.config.model

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails unless all seven days are present.
 */
@Serializable
data class SupportLogic(
    val monday: SupportHours,
    val tuesday: SupportHours,
    val wednesday: SupportHours,
    val thursday: SupportHours,
    val friday: SupportHours,
    val saturday: SupportHours,
    val sunday: SupportHours
)
