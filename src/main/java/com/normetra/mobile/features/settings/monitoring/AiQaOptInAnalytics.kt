/*
 * Declares the analytics calls for the AI and QA recording opt-in screen. Each call reports either
 * one feature flag with its on or off state, or a list of such pairs.
 */
package com.normetra.mobile.features.settings.monitoring

import com.normetra.mobile.network.apphubservice.requests.MonitoringFeatureFlag
import kotlin.Pair

/**
 * Interface for analytics events tracking in the AI & QA Opt-In UI.
 */
interface AiQaOptInAnalytics {
    fun pageViewed(features: List<Pair<MonitoringFeatureFlag, Boolean>>)
    fun toggleStateChanged(feature: MonitoringFeatureFlag, enabled: Boolean)
    fun saved(features: List<Pair<MonitoringFeatureFlag, Boolean>>)
    fun saveError(feature: MonitoringFeatureFlag, enabled: Boolean)
    fun skipped(features: List<Pair<MonitoringFeatureFlag, Boolean>>)
    fun legacyPageViewed()
    fun legacyForced(keepEnabled: Boolean)
    /**
     * A null state means the feature's value is unknown, and the implementation leaves that
     * feature out.
     */
    fun recordingTogglesSaveChanges(isSaving: Boolean, features: List<Pair<MonitoringFeatureFlag, Boolean?>>)
}
