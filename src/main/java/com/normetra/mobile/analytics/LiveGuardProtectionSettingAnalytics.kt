/*
 * Top-level functions that turn settings-screen toggle taps and dialog choices into analytics
 * events. Each one maps a Boolean to a fixed string parameter, such as "on"/"off" or
 * "enable"/"cancel", before calling Analytics.logEvent. Only the monitoring-capability function
 * keeps state: it stores the last state in a file-level variable, so each change event reports
 * both the prior and the new value.
 */
package com.normetra.mobile.analytics

import androidx.core.os.bundleOf

/**
 * Shared by every caller of logMonitoringCapabilityChangedAnalytics in the process and never reset
 * here, so the first change event carries this initial value as previous_state.
 */
var previousState = ""

fun logPostLaunchVVAnalytics(visualVerificationUserIntent: Boolean) {
    val tapped = if (visualVerificationUserIntent) "on" else "off"
    Analytics.logEvent(
        AnalyticsEvent.Settings_VV_Toggle_Tapped,
        bundleOf("tapped" to tapped),
    )
}

fun logPostLaunchAnalyticsForLiveGuardProtectionToggled(liveGuardProtectionUserIntent: Boolean) {
    val tapped = if (liveGuardProtectionUserIntent) "on" else "off"
    Analytics.logEvent(
        AnalyticsEvent.Settings_LGP_Toggle_Tapped,
        bundleOf("tapped" to tapped)
    )
}

fun logAnalyticsForEnableBothMonitoringCapabilitiesDialog(enableBoth: Boolean) {
    val action = if (enableBoth) "enable" else "cancel"
    Analytics.logEvent(
        AnalyticsEvent.Settings_MonCaps_PopUp_Action,
        bundleOf("action" to action)
    )
}

fun logAnalyticsForDisableBothMonitoringCapabilitiesDialog(disableBoth: Boolean) {
    val action = if (disableBoth) "disable" else "cancel"
    Analytics.logEvent(
        AnalyticsEvent.Settings_DisLGP_PopUp_Action,
        bundleOf("action" to action)
    )
}

fun logAnalyticsForMicAndAudioDialog(enable: Boolean) {
    val action = if (enable) "enable" else "cancel"
    Analytics.logEvent(
        AnalyticsEvent.Settings_MicAudio_PopUp_Action,
        bundleOf("action" to action)
    )
}

fun logAnalyticsForTryAgainDialog(retry: Boolean) {
    val action = if (retry) "retry" else "cancel"
    Analytics.logEvent(
        AnalyticsEvent.Settings_TryAgain_PopUp_Action,
        bundleOf("action" to action)
    )
}

fun logAnalyticsForMicAndAudioSettingToggledOff() {
    Analytics.logEvent(AnalyticsEvent.Settings_MicAudio_Button_Tapped_To_Off)
}

fun logMonitoringCapabilityChangedAnalytics(newState: String) {
    Analytics.logEvent(
        AnalyticsEvent.Camera_Settings_Monitoring_Changed,
        bundleOf(
            "previous_state" to previousState,
            "new_state" to newState
        )
    )
    // Updated only after the event is logged, so the event just sent still holds the old value;
    // e.g. calls with "A" then "B" send previous_state "A" and new_state "B" on the second call.
    previousState = newState
}
