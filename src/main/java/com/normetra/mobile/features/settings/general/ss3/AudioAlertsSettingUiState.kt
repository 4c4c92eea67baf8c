/*
 * Wraps the screen state; a default instance starts in Loading.
 */
package com.normetra.mobile.features.settings.general.ss3

data class AudioAlertsSettingUiState(
    val state: AudioAlertsSettingState = AudioAlertsSettingState.Loading,
)
