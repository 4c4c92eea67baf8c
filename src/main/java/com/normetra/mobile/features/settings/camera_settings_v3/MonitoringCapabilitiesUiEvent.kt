package com.normetra.mobile.features.settings.camera_settings_v3

/**
 * One-off UI requests the screen must act on, such as dialogs, progress and failure notices; they
 * are carried in a list alongside the state.
 */
sealed interface MonitoringCapabilitiesUiEvent {
    /**
     * Event triggered when disabling LGP is requested in the UI. This event will show a
     * confirmation dialog to the user to confirm if they're in fact sure they want to
     * disable it.
     */
    data object RequestDisableLGPFirst : MonitoringCapabilitiesUiEvent

    /**
     * Event triggered when LGP is going to be enabled and both the Microphone and Audio
     * Recording capabilities must be simultaneously enabled on all cameras contained in the system.
     *
     * @param isEnablingBoth Boolean indicating if we are not only enabling Audio Recording
     * but also Microphone.
     */
    data class RequestEnableMicAndAudio(
        val isEnablingBoth: Boolean,
    ) : MonitoringCapabilitiesUiEvent

    /**
     * Event triggered when enabling LGP or VV is going to be requested in the UI. If this is
     * triggered, we need to show a dialog to the user requesting both be enabled to proceed.
     */
    data object RequestEnableBothVVAndLGP : MonitoringCapabilitiesUiEvent

    /**
     * Event triggered when Microphone or/and Audio recording is being enabled indicating this
     * needs to show progress UI.
     */
    data object EnablingMicAndAudio : MonitoringCapabilitiesUiEvent

    /**
     * Event triggered when enabling Microphone or Audio recording fails.
     *
     * @param isEnablingBoth Boolean indicating both features were being enabled at the moment they
     * failed.
     */
    data class EnableMicAndAudioFailed(
        val isEnablingBoth: Boolean,
    ) : MonitoringCapabilitiesUiEvent
}
