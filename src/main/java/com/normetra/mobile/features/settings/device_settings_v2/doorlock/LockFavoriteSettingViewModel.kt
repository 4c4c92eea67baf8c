/*
 * Turns the repository's settings stream for one lock into screen state and writes favorite
 * changes back through the same repository. Both reads and writes key on the serial taken from the
 * navigation route. A save never touches uiState directly, so the screen changes only when the
 * repository emits new settings.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.normetra.mobile.features.settings.device_settings_v2.DeviceSettings
import com.normetra.mobile.features.settings.device_settings_v2.DeviceSettingsRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class LockFavoriteSettingViewModel(
    private val deviceSettingsRepository: DeviceSettingsRepository,
    savedStateHandle: SavedStateHandle
): ViewModel() {
    /**
     * Decoded once, at construction, from the navigation arguments in the saved state.
     */
    private val route: LockFavoriteSettingRoute = savedStateHandle.toRoute<LockFavoriteSettingRoute>()

    private val serial: String = route.serial

    /**
     * Collected only through uiState, which collects while it has subscribers and shows Loading
     * before the first emission.
     */
    private val deviceSettingsFlow: Flow<DeviceSettings?> =
        deviceSettingsRepository.getDeviceSettings(serial)

    // Missing settings or an unknown favorite flag both map to the error state
    val uiState: StateFlow<LockFavoriteSettingUiState> = deviceSettingsFlow.map { settings ->
        settings?.isFavorite?.let { isFavorite ->
            LockFavoriteSettingUiState(
                state = LockFavoriteSettingState.Loaded(
                    LockFavoriteSettingUi(
                        isFavorite = isFavorite
                    )
                )
            )
        } ?: LockFavoriteSettingUiState(state = LockFavoriteSettingState.Error)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = LockFavoriteSettingUiState()
    )

    /**
     * Saves only; the new flag reaches the screen through deviceSettingsFlow.
     */
    fun onValueChanged(isFavorite: Boolean) {
        deviceSettingsRepository.saveFavoriteLock(serial, isFavorite)
    }
}
