package com.normetra.openapi.monitoring.model

import kotlinx.serialization.Serializable

/**
 * Renewal info for monitoring
 */
@Serializable
data class Renewal(
    /** bool if it is provider managed */
    val isNormetraManaged: Boolean? = null,
    /** bool if a renewal is required */
    val isRequired: Boolean? = null
)
