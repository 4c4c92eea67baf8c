/*
 * Closed set of screen states: loading, loaded with its UI model, or error.
 */
package com.normetra.mobile.features.settings.general.ss3

sealed class AudioAlertsSettingState {
    data object Loading : AudioAlertsSettingState()

    data class Loaded(val audioAlertsSettingUi: AudioAlertsSettingUi) : AudioAlertsSettingState()

    data object Error : AudioAlertsSettingState()
}
