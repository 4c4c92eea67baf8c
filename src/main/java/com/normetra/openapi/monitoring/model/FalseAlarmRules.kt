/*
 * Maps a JSON object holding two optional rule groups, fineable and suspendable.
 */
package com.normetra.openapi.monitoring.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so a missing key decodes without error.
 */
@Serializable
data class FalseAlarmRules(
    @SerialName("fineable") val fineable: Fineable? = null,
    @SerialName("suspendable") val suspendable: Suspendable? = null,
)
