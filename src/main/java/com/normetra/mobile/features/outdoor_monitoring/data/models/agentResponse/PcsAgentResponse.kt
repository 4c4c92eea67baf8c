/*
 * Describes one message sent for an event to a user, with subject, body, send time, optional
 * status flags and image links, decoded from snake_case JSON keys except eventId, subject and
 * body, which keep their property names.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models.agentResponse

import java.time.LocalDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PcsAgentResponse(
    @SerialName("to_uid")
    val toUid: Long,
    @SerialName("agent_uid")
    val agentUid: Long,
    val eventId: Long,
    val subject: String,
    val body: String,
    @SerialName("sent_date")
    @Contextual
    val sentDate: LocalDateTime,
    val critical: Boolean? = null,
    val category: String? = null,
    val delivered: Boolean? = null,
    @SerialName("is_duplicated")
    val isDuplicate: Boolean? = null,
    @SerialName("is_skipped")
    val isSkipped: Boolean? = null,
    @SerialName("image_urls")
    val imageUrls: List<String> = emptyList(),
)
