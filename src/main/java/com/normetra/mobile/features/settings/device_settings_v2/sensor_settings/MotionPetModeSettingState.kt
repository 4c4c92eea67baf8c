/*
 * Models the screen's three states: loading before data arrives, loaded with the pet-mode value,
 * or error.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

sealed class MotionPetModeSettingState {

    data object Loading : MotionPetModeSettingState()

    data class Loaded(
        val motionPetModeSettingUi: MotionPetModeSettingUi
    ) : MotionPetModeSettingState()

    data object Error : MotionPetModeSettingState()
}
