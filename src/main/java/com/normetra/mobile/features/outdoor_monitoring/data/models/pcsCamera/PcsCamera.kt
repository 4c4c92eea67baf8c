/*
 * Serializable camera record in which the JSON keys user_id and motion_notifications map to the
 * renamed properties uid and motionNotifications, and model is read and written through
 * SsCameraModelSerializer.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models.pcsCamera

import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.network.yodaservice.serialization.SsCameraModelSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if uuid, user_id, sid or monitored is missing, while type, model and
 * motion_notifications fall back to null; uid is the only mutable property.
 */
@Serializable
data class PcsCamera(
    val uuid: String,
    @SerialName("user_id")
    var uid: Long,
    val sid: String,
    val type: String? = null,
    @Serializable(SsCameraModelSerializer::class)
    val model: SsCameraModel? = null,
    val monitored: Boolean,
    @SerialName("motion_notifications")
    val motionNotifications: PcsCameraMotionNotifications? = null,
)
