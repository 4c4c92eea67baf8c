/*
 * Siren settings screen states: loading, loaded with its UI model, or error.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

sealed class SirenSettingsState {
    data object Loading : SirenSettingsState()
    data class Loaded(val sirenSettingsUi: SirenSettingsUi) : SirenSettingsState()
    data object Error : SirenSettingsState()
}
