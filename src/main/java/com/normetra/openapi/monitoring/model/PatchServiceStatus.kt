package com.normetra.openapi.monitoring.model

import kotlinx.serialization.Serializable

/**
 * Service status change request.
 *
 * @param practiceMode Setting for practice mode; omitted when null.
 */
@Serializable
data class PatchServiceStatus (

    val practiceMode: PatchServiceStatusSetting? = null

)
