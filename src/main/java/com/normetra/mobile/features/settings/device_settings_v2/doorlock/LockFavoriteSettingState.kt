/*
 * Three screen states for the lock favorite setting: loading, a loaded favorite flag, or error.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

sealed class LockFavoriteSettingState {
    data object Loading : LockFavoriteSettingState()
    data class Loaded(
        val lockFavoriteSettingUi: LockFavoriteSettingUi
    ) : LockFavoriteSettingState()
    data object Error : LockFavoriteSettingState()
}
