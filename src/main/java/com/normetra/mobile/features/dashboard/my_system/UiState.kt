/*
 * Models each state of the my_system dashboard screen as a sealed hierarchy, so a when over
 * UiState can be checked for exhaustiveness.
 */
package com.normetra.mobile.features.dashboard.my_system

sealed class UiState {

    object Loading : UiState()

    /**
     * Carries no data and is separate from LoadFailed.
     */
    data object NoBaseStationNoCamera : UiState()

    /**
     * Keeps the Throwable that caused the failure.
     */
    data class LoadFailed(val t: Throwable) : UiState()

    /**
     * armingAutomations is the only property with a default, so callers may leave it out, and
     * wifiNetwork is the only nullable property.
     */
    data class Loaded(
        val locationName: String,
        val planName: String,
        val trustedProfiles: TrustedProfilesInfo,
        val numberOfDevices: Int,
        val numberOfCameras: Int,
        val isDisplayingLocationSettings: Boolean,
        val isDisplayingGeneralSettings: Boolean,
        val isDisplayingDeviceSettings: Boolean,
        val isDisplayingCameraSettings: Boolean,
        val isDisplayingPinUnlock: Boolean,
        val isDisplayingAlertsAndNotifications: Boolean,
        val systemAccess: SystemAccessInfo,
        val armingAutomations: ArmingAutomationsInfo = ArmingAutomationsInfo(),
        val wifiNetwork: String?,
        val isSS3: Boolean,
        val showSearch: Boolean,
    ) : UiState()

}
