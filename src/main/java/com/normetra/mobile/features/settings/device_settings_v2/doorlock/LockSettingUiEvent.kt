/*
 * One-shot outcomes for the lock settings screen: device removal succeeded or failed, or refresh
 * failed.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

sealed class LockSettingUiEvent {
    data object RemoveDeviceFailure : LockSettingUiEvent()
    data object RemoveDeviceSuccess : LockSettingUiEvent()
    data object RefreshFailure : LockSettingUiEvent()
}
