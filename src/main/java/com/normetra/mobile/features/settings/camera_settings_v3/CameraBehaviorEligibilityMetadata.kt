/*
 * Holds camera eligibility flags, all defaulting to false, for one derived check.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

data class CameraBehaviorEligibilityMetadata(
    val isOutdoorMonitoringEnrolled: Boolean = false,
    val isAlarmTriggerFeatureAvailable: Boolean = false,
    val isEventsWithSystemStateFeatureAvailable: Boolean = false,
    val isPrivacyShutterFeatureAvailable: Boolean = false,
    val hasBaseStation: Boolean = false
) {
    /**
     * False whenever outdoor monitoring is enrolled; otherwise any listed feature is enough, but
     * the privacy shutter counts only with a base station.
     */
    val hasStateBehavior: Boolean
        get() = isOutdoorMonitoringEnrolled.not() && (isAlarmTriggerFeatureAvailable ||
            isEventsWithSystemStateFeatureAvailable || (isPrivacyShutterFeatureAvailable && hasBaseStation))
}
