package com.normetra.openapi.monitoring.model

import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Enable/disable subscription setting
 *
 * @param isEnabled Enables/disables the subscription setting. A value of `true` enables the setting, and `false` disables it.
 * @param endTimestamp Ending timestamp for the enable/disable state; serialized through a contextual serializer.
 * @param duration Duration of the enable/disable state.
 */
@Serializable
data class PatchServiceStatusSetting (

    val isEnabled: kotlin.Boolean,

    @Contextual
    val endTimestamp: OffsetDateTime? = null,

    val duration: String? = null

)
