/*
 * Serializable limits on face ratings, mapped from snake_case keys; missing keys fall back to 30
 * rated faces and 3 ratings per session each for timeline and recordings.
 */
package com.normetra.mobile.config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FamiliarFacesFeedbackConfig(
    @SerialName("rated_faces_limit")
    val ratedFacesLimit: Int = 30,
    @SerialName("timeline_max_ratings_per_session")
    val timelineMaxRatingsPerSession: Int = 3,
    @SerialName("recordings_max_ratings_per_session")
    val recordingsMaxRatingsPerSession: Int = 3,
)
