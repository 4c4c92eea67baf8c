/*
 * Carries one optional flag read from the isFineable JSON key.
 */
package com.normetra.openapi.monitoring.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent flag stays null, which is distinct from false.
 */
@Serializable
data class Fineable(
    @SerialName("isFineable") val isFineable: Boolean? = null,
)
