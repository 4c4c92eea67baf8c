/*
 * Turns opt-in screen actions into analytics events sent through the repository. Each feature
 * becomes one parameter, named by its flag and valued "on" or "off". The feature parameters are
 * followed by shared parameters that are built once per instance from the source. The shared
 * parameters always include the source name. They add a device type only when the source is a
 * setup flow with a known camera model. The forced-choice call is the one event that sends no
 * shared parameters.
 */
package com.normetra.mobile.features.settings.monitoring

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.extensions.getAnalyticsTypeParamValue
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.network.apphubservice.requests.MonitoringFeatureFlag
import com.normetra.mobile.network.data.PbCameraModel
import kotlin.Pair

class AiQaOptInAnalyticsImpl(
    private val repository: AnalyticsRepository,
    private val source: AiQaOptInAnalyticsSource,
) : AiQaOptInAnalytics {

    /**
     * Built once at construction. For a non-setup source, the camera model falls back to unknown,
     * so only the source is sent. A setup source with a known model yields two pairs.
     */
    private val commonParams = buildList {
        val cameraModel = (source as? AiQaOptInAnalyticsSource.Setup)?.cameraModel
            ?: PbCameraModel.UNKNOWN_CAMERA_MODEL

        add("source" to source.name)

        if (cameraModel != PbCameraModel.UNKNOWN_CAMERA_MODEL) {
            add("device_type" to cameraModel.getAnalyticsTypeParamValue())
        }
    }

    override fun pageViewed(features: List<Pair<MonitoringFeatureFlag, Boolean>>) {
        // An empty feature list still sends the event, carrying only the shared parameters.
        var allParams = features.map { (feature, enabled) -> feature.flag to enabled.featureStateString() } + commonParams
        repository.send(
            AnalyticsEvent.Recording_Toggles_Viewed,
            *allParams.toTypedArray()
        )
    }

    override fun toggleStateChanged(feature: MonitoringFeatureFlag, enabled: Boolean) {
        val allParams = listOf(feature.flag to enabled.featureStateString()) + commonParams
        repository.send(AnalyticsEvent.Recording_Toggle_Tapped, *allParams.toTypedArray())
    }

    override fun saved(features: List<Pair<MonitoringFeatureFlag, Boolean>>) {
        val allParams = features.map { (feature, enabled) -> feature.flag to enabled.featureStateString() } + commonParams
        repository.send(AnalyticsEvent.Recording_Toggle_Saved, *allParams.toTypedArray())
    }

    override fun saveError(feature: MonitoringFeatureFlag, enabled: Boolean) {
        val allParams = listOf(feature.flag to enabled.featureStateString()) + commonParams
        repository.send(AnalyticsEvent.Recording_Toggle_Save_Error, *allParams.toTypedArray())
    }

    override fun skipped(features: List<Pair<MonitoringFeatureFlag, Boolean>>) {
        val allParams = features.map { (feature, enabled) -> feature.flag to enabled.featureStateString() } + commonParams
        repository.send(AnalyticsEvent.Recording_Toggles_Skipped, *allParams.toTypedArray())
    }

    override fun legacyPageViewed() {
        repository.send(AnalyticsEvent.Recording_Toggle_Forced_Shown, *commonParams.toTypedArray())
    }

    override fun legacyForced(keepEnabled: Boolean) {
        repository.send(AnalyticsEvent.Recording_Toggle_Forced_Choice, "status" to if (keepEnabled) "keep_enabled" else "disabled")
    }

    /**
     * Example: with saving true and features (A, true), (B, null), the event sends A's flag=on,
     * then the shared parameters, then action=save. B is dropped.
     */
    override fun recordingTogglesSaveChanges(isSaving: Boolean, features: List<Pair<MonitoringFeatureFlag, Boolean?>>) {
        // Features without a known state are left out
        val allParams = features.mapNotNull { (feature, enabled) -> enabled?.let { feature.flag to it.featureStateString() } } + commonParams + ("action" to if (isSaving) "save" else "exit")
        repository.send(AnalyticsEvent.Recording_Toggle_Unsaved_Changes, *allParams.toTypedArray())
    }

    /**
     * Used by every feature-carrying call, so state values read the same across events.
     */
    private fun Boolean.featureStateString() = if (this) "on" else "off"

}
