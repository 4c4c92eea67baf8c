/*
 * Sealed hierarchy, so the details screen is always exactly one case: loading, failed with the
 * thrown error, or loaded with header, behavior and basic-info models together.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

sealed class CameraSettingsDetailsState {
    data object Loading : CameraSettingsDetailsState()

    data class Error(val error: Throwable) : CameraSettingsDetailsState()

    data class Loaded(
        val header: CameraSettingsHeaderUi,
        val behavior: CameraBehaviorUi,
        val basicInfo: CameraBasicInfoUi,
    ) : CameraSettingsDetailsState()
}
