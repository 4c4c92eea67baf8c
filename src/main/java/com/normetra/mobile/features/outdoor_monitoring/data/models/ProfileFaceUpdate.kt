/*
 * Serializable record of an id plus an eventId that stays null when absent.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models

import kotlinx.serialization.Serializable

@Serializable
data class ProfileFaceUpdate(
    val id: String,
    val eventId: String? = null,
)
