/*
 * Holds the screen state, which starts as Loading by default.
 */
package com.normetra.mobile.features.settings.general.ss3

data class AlarmSirenSettingUiState(val state: AlarmSirenSettingState = AlarmSirenSettingState.Loading)
