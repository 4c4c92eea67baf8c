/*
 * Models the details screen as exactly one of three states: Loading, Error wrapping a Throwable,
 * or Loaded holding six section UI models.
 */
package com.normetra.mobile.features.settings.device_settings_v2

sealed class DeviceSettingsDetailsState {
    data object Loading : DeviceSettingsDetailsState()
    data class Error(val error: Throwable) : DeviceSettingsDetailsState()
    /**
     * All fields are vals, so changing any single section requires building a new Loaded instance.
     */
    data class Loaded(
        val deviceInfosUi: DeviceInfosUi,
        val deviceBehaviorUi: DeviceBehaviorUi,
        val generalSettingsUi: GeneralSettingsUi,
        val motionSensitivityUi: MotionSensitivityUi,
        val deviceVolumeUi: DeviceVolumeUi,
        val supportSectionUi: SupportSectionUi
    ) : DeviceSettingsDetailsState()
}
