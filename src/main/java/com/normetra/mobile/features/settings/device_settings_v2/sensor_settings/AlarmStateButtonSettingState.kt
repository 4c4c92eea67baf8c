/*
 * Three mutually exclusive screen states; only Loaded carries data, the setting model, while
 * Loading and Error are singletons.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

sealed class AlarmStateButtonSettingState{
    data object Loading: AlarmStateButtonSettingState()
    data class Loaded(val alarmStateButtonSettingUi: AlarmStateButtonSettingUi): AlarmStateButtonSettingState()
    data object Error : AlarmStateButtonSettingState()
}
