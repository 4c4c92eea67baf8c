/*
 * Serializable request holding an sid plus push and email notification settings, each defaulting
 * to its type's no-argument instance.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification.request

import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification.PcsEmailNotification
import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification.PcsPushNotification
import kotlinx.serialization.Serializable

/**
 * Because push and email have defaults, kotlinx.serialization treats them as optional, so decoding
 * input without them still succeeds.
 */
@Serializable
data class PcsNotificationSettingRequest(
    val sid: String,
    val push: PcsPushNotification = PcsPushNotification(),
    val email: PcsEmailNotification = PcsEmailNotification()
)
