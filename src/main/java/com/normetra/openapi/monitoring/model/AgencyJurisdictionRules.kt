/*
 * Serializable holder of permitting rules, false-alarm rules and free-text notes.
 */
package com.normetra.openapi.monitoring.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any key may be absent when decoding.
 */
@Serializable
data class AgencyJurisdictionRules (

    @SerialName(value = "permittingRules")
    val permittingRules: PermittingRules? = null,

    @SerialName(value = "falseAlarmRules")
    val falseAlarmRules: FalseAlarmRules? = null,

    @SerialName(value = "additionalNotes")
    val additionalNotes: kotlin.String? = null

)
