/*
 * The screen's states: loading, error, or loaded with its display model.
 */
package com.normetra.mobile.features.settings.general.ss3

sealed class AlarmSirenSettingState {
    data object Loading : AlarmSirenSettingState()
    data object Error : AlarmSirenSettingState()
    data class Loaded(val alarmSirenSettingUi: AlarmSirenSettingUi) : AlarmSirenSettingState()
}
