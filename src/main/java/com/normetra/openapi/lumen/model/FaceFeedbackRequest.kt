package com.normetra.openapi.lumen.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @param matchId Match ID to provide feedback for
 * @param eventId Event ID associated with the face event
 * @param feedbackType Type of feedback (optional)
 * @param comments Optional comments
 */

@Serializable

data class FaceFeedbackRequest (

    /* Match ID to provide feedback for */
    @SerialName(value = "match_id") val matchId: kotlin.String,

    /* Event ID associated with the face event */
    @SerialName(value = "event_id") val eventId: kotlin.Long,

    /* Type of feedback (optional) */
    @SerialName(value = "feedback_type") val feedbackType: kotlin.String? = null,

    /* Optional comments */
    @SerialName(value = "comments") val comments: kotlin.String? = null

)
