/*
 * A serializable on/off setting with an optional time window whose two ends stay null unless
 * given.
 */
package com.normetra.openapi.monitoring.model

import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Decoding needs a contextual OffsetDateTime serializer registered in the format's serializers
 * module.
 */
@Serializable
public data class ServiceStatusSetting(
    val isEnabled: Boolean,
    @Contextual val startTimestamp: OffsetDateTime? = null,
    @Contextual val endTimestamp: OffsetDateTime? = null,
)
