/*
 * Request body holding an optional monitored flag and optional motion notification settings, with
 * both fields defaulting to null.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models.pcsCamera

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PcsCameraRequestBody(
    val monitored: Boolean? = null,
    @SerialName("motion_notifications")
    val motionNotifications: PcsCameraMotionNotifications? = null,
)
