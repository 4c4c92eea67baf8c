package com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification

import android.os.Parcelable
import java.time.LocalDateTime
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The outdoor monitoring notification setting of one user at one location (sid).
 */
@Parcelize
@Serializable
data class PcsNotificationSetting(
    @SerialName("user_id")
    val userId: String,
    val sid: String? = null,
    val push: PcsPushNotification = PcsPushNotification(),
    val email: PcsEmailNotification = PcsEmailNotification(),
    @SerialName("created_at")
    @Contextual
    val createdAt: LocalDateTime? = null,
    @SerialName("updated_at")
    @Contextual
    val updatedAt: LocalDateTime? = null
) : Parcelable
