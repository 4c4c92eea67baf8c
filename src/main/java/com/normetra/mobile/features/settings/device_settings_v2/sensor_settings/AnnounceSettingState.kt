/*
 * A screen state is one of three cases: loading, loaded with its UI values, or error.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

sealed class AnnounceSettingState {
    data object Loading : AnnounceSettingState()
    data class Loaded(val entrySensorAnnounceUi: AnnounceSettingUi) : AnnounceSettingState()
    data object Error : AnnounceSettingState()
}
