/*
 * Wraps the screen state; a default instance starts in Loading.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

data class LockFavoriteSettingUiState(
    val state: LockFavoriteSettingState = LockFavoriteSettingState.Loading
)
