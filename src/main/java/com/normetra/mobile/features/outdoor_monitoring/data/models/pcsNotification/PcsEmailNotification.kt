/*
 * Email notification settings that split events into person and common groups, each reusing the
 * push event type and defaulting to a fresh instance.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Parcelable for passing through Android bundles, and serializable to snake_case JSON keys.
 */
@Parcelize
@Serializable
data class PcsEmailNotification(
    @SerialName("person_events")
    val personEvents: PcsPushNotificationEvents = PcsPushNotificationEvents(),
    @SerialName("common_events")
    val commonEvents: PcsPushNotificationEvents = PcsPushNotificationEvents()
) : Parcelable
