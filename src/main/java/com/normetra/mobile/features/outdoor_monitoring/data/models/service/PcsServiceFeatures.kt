/*
 * Holds a service's feature settings decoded with kotlinx.serialization, mapping each snake_case
 * JSON key to a property.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models.service

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON decodes as null
 * instead of failing; only qa_recording is a plain flag, while the others hold nested feature
 * objects.
 */
@Serializable
data class PcsServiceFeatures(
    @SerialName("night_8_6") val nightEightSix: PcsServiceFeaturesType? = null,
    @SerialName("day_6_8") val daySixEight: PcsServiceFeaturesType? = null,
    @SerialName("away_monitored") val awayMonitored: PcsServiceFeaturesType? = null,
    @SerialName("home_monitored") val homeMonitored: PcsServiceFeaturesType? = null,
    @SerialName("off_monitored") val offMonitored: PcsServiceFeaturesType? = null,
    @SerialName("facial_recognition") val facialRecognition: PcsServiceFeaturesType? = null,
    @SerialName("paused_monitoring") val pausedMonitoring: PcsServicePausedMonitoringFeature? = null,
    @SerialName("qa_recording") val qaRecording: Boolean? = null,
)
