package com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification

import android.os.Parcelable
import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsCamera.PcsCameraMotionNotifications
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Push settings of outdoor monitoring: person and common event groups, and camera motion alerts.
 */
@Parcelize
@Serializable
data class PcsPushNotification(
    @SerialName("person_events")
    val personEvents: PcsPushNotificationEvents = PcsPushNotificationEvents(),
    @SerialName("common_events")
    val commonEvents: PcsPushNotificationEvents = PcsPushNotificationEvents(),
    @SerialName("camera_motion")
    val cameraMotion: PcsCameraMotionNotifications? = null
) : Parcelable
