/*
 * Pairs optional jurisdiction rules with each of two agencies, fire and police.
 */
package com.normetra.openapi.monitoring.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding accepts input missing either key and leaves that property null.
 */
@Serializable
public data class AgencyRulesMap(
    @SerialName(value = "fire")
    val fire: AgencyJurisdictionRules? = null,
    @SerialName(value = "police")
    val police: AgencyJurisdictionRules? = null,
)
