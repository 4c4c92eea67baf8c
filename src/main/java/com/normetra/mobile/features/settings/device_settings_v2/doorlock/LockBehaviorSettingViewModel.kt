/*
 * Drives a screen that edits one door lock setting: the behavior when the system is off, at home
 * or away, or the auto-lock delay. The route's type chooses which one. The view model reads this
 * sensor's settings from getDeviceSettings and its original settings from the repository's data
 * flow, and combines them into one UI state. Edits go back through modifyDeviceSettings. uiState
 * keeps no local copy of edits and shows only what the two repository flows emit.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.normetra.mobile.R
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.settings.device_settings_v2.AutoLock
import com.normetra.mobile.features.settings.device_settings_v2.DeviceSettings
import com.normetra.mobile.features.settings.device_settings_v2.DeviceSettingsRepository
import com.normetra.mobile.features.settings.device_settings_v2.LockOffBehavior
import com.normetra.mobile.features.settings.device_settings_v2.sensor_settings.SystemState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Takes the sensor serial and the setting type from navigation arguments, so one instance serves
 * one sensor and one setting type.
 */
class LockBehaviorSettingViewModel(
    private val deviceSettingsRepository: DeviceSettingsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Decoded once from the SavedStateHandle. Both sensorSerial and type feed uiState and
     * updateState.
     */
    internal val routeData: LockBehaviorSettingRoute = savedStateHandle.toRoute()

    /**
     * This sensor's settings, looked up by serial. uiState renders from them, and updateState
     * reads their first value to build the write.
     */
    private val deviceSettingsDetailsFlow: Flow<DeviceSettings?> =
        deviceSettingsRepository.getDeviceSettings(
            serial = routeData.sensorSerial,
        )

    private val originalDeviceSettingFlow: Flow<DeviceSettings?> =
        deviceSettingsRepository.getDeviceSettingsDataFlow().map {
            // Null when the data, its originalSetting list or a matching serial is missing, and
            // uiState then turns into Error.
            it?.originalSetting?.firstOrNull { it.serial == routeData.sensorSerial }
        }

    /**
     * Stays Loading until both flows have emitted at least once, because combine waits for a value
     * from each. WhileSubscribed stops collecting upstream once the screen has no subscribers.
     */
    val uiState: StateFlow<LockBehaviorSettingUiState> = combine(
        deviceSettingsDetailsFlow,
        originalDeviceSettingFlow,
        ::Pair,
    ).map { (settings, originalSettings) ->
        val selectedLockBehavior = settings?.lockBehavior
        // Only the AUTO_LOCK state uses the original behavior, but a missing one still gives Error
        // for every type.
        val originalLockBehavior = originalSettings?.lockBehavior
        if (
            settings == null ||
            selectedLockBehavior == null ||
            originalLockBehavior == null
        ) {
            return@map LockBehaviorSettingUiState.Error
        }
        when (routeData.type) {
            LockBehaviorSettingType.OFF -> {
                // Lists four options in a fixed order and marks as selected the one equal to the
                // current lockOffBehavior. headerArg fills the shared header with the OFF state's
                // text.
                LockBehaviorSettingUiState.OffSetting(
                    currentBehavior = selectedLockBehavior.lockOffBehavior,
                    resource = listOf(
                        LockOffBehavior.NOTHING,
                        LockOffBehavior.UNLOCK_HOME,
                        LockOffBehavior.UNLOCK_AWAY,
                        LockOffBehavior.UNLOCK_ALWAYS,
                    ).map {
                        // Each item keeps its enum value as type, so a tap can be passed straight
                        // to updateState as offBehavior.
                        LockBehaviorItemResource(
                            type = it,
                            title = it.lockOffBehaviorCopy,
                            selected = selectedLockBehavior.lockOffBehavior == it,
                        )
                    },
                    sensorName = CharSequenceHolder.Value(settings.name),
                    header = CharSequenceHolder.Resource(
                        R.string.device_setting_lock_behavior_header,
                    ),
                    headerArg = CharSequenceHolder.Resource(
                        SystemState.OFF.text,
                    ),
                )
            }

            LockBehaviorSettingType.HOME -> {
                // Offers false, then true. For example, if lockHomeBehavior is true, only the
                // second item is selected.
                LockBehaviorSettingUiState.HomeAwaySetting(
                    currentBehavior = selectedLockBehavior.lockHomeBehavior,
                    resource = listOf(
                        false,
                        true,
                    ).map {
                        LockBehaviorItemResource(
                            type = it,
                            title = lockBehaviorHomeCopy(enabled = it),
                            selected = selectedLockBehavior.lockHomeBehavior == it,
                        )
                    },
                    sensorName = CharSequenceHolder.Value(settings.name),
                    header = CharSequenceHolder.Resource(
                        R.string.device_setting_lock_behavior_header,
                    ),
                    headerArg = CharSequenceHolder.Resource(
                        SystemState.HOME.text,
                    ),
                )
            }

            LockBehaviorSettingType.AWAY -> {
                // Mirrors HOME but reads lockAwayBehavior, uses the away copy and passes the AWAY
                // state's text.
                LockBehaviorSettingUiState.HomeAwaySetting(
                    currentBehavior = selectedLockBehavior.lockAwayBehavior,
                    resource = listOf(
                        false,
                        true,
                    ).map {
                        LockBehaviorItemResource(
                            type = it,
                            title = lockBehaviorAwayCopy(enabled = it),
                            selected = selectedLockBehavior.lockAwayBehavior == it,
                        )
                    },
                    header = CharSequenceHolder.Resource(
                        R.string.device_setting_lock_behavior_header,
                    ),
                    headerArg = CharSequenceHolder.Resource(
                        SystemState.AWAY.text,
                    ),
                    sensorName = CharSequenceHolder.Value(settings.name),
                )
            }

            LockBehaviorSettingType.AUTO_LOCK -> {
                // Carries both the original and the current autoLock so the screen can tell
                // whether the value was changed. If the current value is not one of the three
                // listed delays, no item is selected.
                LockBehaviorSettingUiState.AutoLockSetting(
                    originalSetting = originalLockBehavior.autoLock,
                    currentBehavior = selectedLockBehavior.autoLock,
                    resource = listOf(
                        AutoLock.THIRTY_SECONDS,
                        AutoLock.ONE_MINUTE,
                        AutoLock.FIVE_MINUTES,
                    ).map {
                        LockBehaviorItemResource(
                            type = it,
                            title = it.autoLockCopy,
                            selected = selectedLockBehavior.autoLock == it,
                        )
                    },
                    header = CharSequenceHolder.Resource(
                        R.string.device_setting_lock_behavior_auto_header,
                    ),
                    sensorName = CharSequenceHolder.Value(settings.name),
                    rowTitle = CharSequenceHolder.Resource(
                        R.string.doorlock_autoLock,
                    ),
                )
            }
        }
    }.stateIn(
        scope = viewModelScope,
        initialValue = LockBehaviorSettingUiState.Loading,
        started = SharingStarted.WhileSubscribed(),
    )

    /**
     * A null argument keeps the stored value. For example, updateState(autoLock = ONE_MINUTE)
     * changes only autoLock.
     */
    fun updateState(
        autoLock: AutoLock? = null,
        offBehavior: LockOffBehavior? = null,
        homeAwayBehavior: Boolean? = null,
    ) {
        viewModelScope.launch {
            // first() takes whichever value the flow gives first. A null here throws inside the
            // launched coroutine, so nothing is written.
            val settings = deviceSettingsDetailsFlow.first()
                ?: throw IllegalStateException("Settings details not found")
            val lockBehavior = settings.lockBehavior
                ?: throw IllegalStateException("Lock behavior not found")
            // The home/away value only applies to the behavior this screen was opened for
            val updatedLockBehaviour = lockBehavior.copy(
                lockOffBehavior = offBehavior ?: lockBehavior.lockOffBehavior,
                lockHomeBehavior = if (
                    homeAwayBehavior != null &&
                    routeData.type == LockBehaviorSettingType.HOME
                ) {
                    // For example, on a HOME screen homeAwayBehavior = true sets lockHomeBehavior
                    // to true. On OFF or AUTO_LOCK screens the argument changes neither field.
                    homeAwayBehavior
                } else {
                    lockBehavior.lockHomeBehavior
                },
                lockAwayBehavior = if (
                    homeAwayBehavior != null &&
                    routeData.type == LockBehaviorSettingType.AWAY
                ) {
                    homeAwayBehavior
                } else {
                    // On a HOME screen this branch keeps the away value, even when
                    // homeAwayBehavior is set.
                    lockBehavior.lockAwayBehavior
                },
                autoLock = autoLock ?: lockBehavior.autoLock,
            )
            // Sends the whole settings object as it was read, with only lockBehavior replaced, so
            // any other changes made since first() returned are overwritten.
            deviceSettingsRepository.modifyDeviceSettings(
                device = settings.copy(
                    lockBehavior = updatedLockBehaviour,
                ),
            )
        }
    }
}
