/*
 * Three UI phases for the instant-trigger setting: waiting, a loaded value, or no value available.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

sealed class InstantTriggerSettingState {
    data object Loading : InstantTriggerSettingState()
    data class Loaded(val instantTriggerSettingUi: InstantTriggerSettingUi) : InstantTriggerSettingState()
    data object Error : InstantTriggerSettingState()
}
