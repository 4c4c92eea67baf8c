/*
 * Holds the status lights screen state, which starts out Loading.
 */
package com.normetra.mobile.features.settings.general.ss3

data class StatusLightsSettingUiState(
    val state: StatusLightsSettingState = StatusLightsSettingState.Loading,
)
