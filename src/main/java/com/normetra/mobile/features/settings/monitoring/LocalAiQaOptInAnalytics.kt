/*
 * Implements the opt-in analytics callbacks by writing each one to Timber at info level and keeps
 * no state. Flag lists are written as comma-separated "flag -> enabled" pairs. The class is open,
 * so subclasses can override individual callbacks.
 */
package com.normetra.mobile.features.settings.monitoring

import com.normetra.mobile.network.apphubservice.requests.MonitoringFeatureFlag
import kotlin.Pair
import timber.log.Timber

open class LocalAiQaOptInAnalytics : AiQaOptInAnalytics {

    override fun pageViewed(features: List<Pair<MonitoringFeatureFlag, Boolean>>) {
        // joinToString uses its default ", " separator, so two entries log as "Page Viewed: A ->
        // true, B -> false".
        Timber.i("Page Viewed: ${features.joinToString { "${it.first.flag} -> ${it.second}" }}")
    }

    override fun toggleStateChanged(
        feature: MonitoringFeatureFlag,
        enabled: Boolean,
    ) {
        Timber.i("Toggle State Changed: ${feature.flag} -> $enabled")
    }

    override fun saved(features: List<Pair<MonitoringFeatureFlag, Boolean>>) {
        Timber.i("Saved: ${features.joinToString { "${it.first.flag} -> ${it.second}" }}")
    }

    override fun saveError(
        feature: MonitoringFeatureFlag,
        enabled: Boolean,
    ) {
        Timber.i("Save Error: ${feature.flag} -> $enabled")
    }

    override fun skipped(features: List<Pair<MonitoringFeatureFlag, Boolean>>) {
        Timber.i("Skipped: ${features.joinToString { "${it.first.flag} -> ${it.second}" }}")
    }

    override fun legacyPageViewed() {
        Timber.i("Legacy Page Viewed")
    }

    /**
     * keepEnabled is the isEnable value that the legacy ViewModel passes in updateSettings.
     */
    override fun legacyForced(keepEnabled: Boolean) {
        Timber.i("Legacy Forced: $keepEnabled")
    }

    override fun recordingTogglesSaveChanges(
        isSaving: Boolean,
        features: List<Pair<MonitoringFeatureFlag, Boolean?>>,
    ) {
        // Only isSaving is logged. The features list, whose values may be null, is left out.
        Timber.i("Recording Toggles Save Changes: $isSaving")
    }
}
