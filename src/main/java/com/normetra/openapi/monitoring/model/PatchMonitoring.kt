/*
 * Serializable wrapper for one optional PatchServiceStatus, which defaults to null when absent.
 */
package com.normetra.openapi.monitoring.model

import kotlinx.serialization.Serializable

@Serializable
data class PatchMonitoring(
    val serviceStatus: PatchServiceStatus? = null
)
