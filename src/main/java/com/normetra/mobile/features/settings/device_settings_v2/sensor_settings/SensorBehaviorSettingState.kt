/*
 * Three states for the screen: Loading, Loaded with its UI model, or Error with no cause attached.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

sealed class SensorBehaviorSettingState {
    data object Loading : SensorBehaviorSettingState()
    data class Loaded(val sensorBehaviorUi: SensorBehaviorSettingUi) : SensorBehaviorSettingState()
    data object Error : SensorBehaviorSettingState()
}
