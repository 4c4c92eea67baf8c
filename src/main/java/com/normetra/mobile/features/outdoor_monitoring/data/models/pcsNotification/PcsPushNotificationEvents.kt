package com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * One group of outdoor monitoring alerts, switched on or off as a whole by "all".
 */
@Parcelize
@Serializable
data class PcsPushNotificationEvents(
    val all: Boolean = true
) : Parcelable
