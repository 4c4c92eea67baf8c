/*
 * Builds the screen state for choosing how one sensor behaves in one system state, and saves the
 * user's choice. The serial and system state come from the navigation route. uiState combines the
 * current location with that device's settings. buildSensorBehaviorUi picks the stored behavior
 * for the route's state, and behaviorUi turns it into selectable options filtered by the
 * subscription's alarm modes. onValueChanged reads the settings once, replaces only that state's
 * behavior and passes the result to the repository.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.normetra.mobile.R
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.models.extensions.getSS3Name
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.settings.device_settings_v2.DeviceSettings
import com.normetra.mobile.features.settings.device_settings_v2.DeviceSettingsRepository
import com.normetra.mobile.features.settings.device_settings_v2.SensorBehavior
import com.normetra.mobile.features.settings.device_settings_v2.SensorBehaviorType
import com.normetra.mobile.network.yodaservice.enums.AlarmMode
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

class SensorBehaviorSettingViewModel(
    private val deviceSettingsRepository: DeviceSettingsRepository,
    locationDetailsRepository: LocationDetailsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * The route is decoded once from the saved state, so serial and systemState stay fixed for the
     * life of this ViewModel.
     */
    private val route: SensorBehaviorSettingScreenRoute =
        savedStateHandle.toRoute<SensorBehaviorSettingScreenRoute>()

    private val serial = route.serial
    private val systemState = route.systemState

    /**
     * combine emits again whenever either the location flow or the settings flow emits, so each
     * emission rebuilds the whole state. WhileSubscribed stops collecting upstream while nothing
     * observes uiState. Until the first combined value arrives, observers see the default
     * SensorBehaviorSettingUiState().
     */
    val uiState: StateFlow<SensorBehaviorSettingUiState> =
        combine(
            locationDetailsRepository.currentLocationFlow,
            deviceSettingsRepository.getDeviceSettings(serial)
        ) { location: LocationDetails?, deviceSettings: DeviceSettings? ->
            if (location == null || deviceSettings == null) {
                // A missing location and missing device settings both give the same Error state. A
                // later non-null emission from both flows replaces it.
                return@combine SensorBehaviorSettingUiState(state = SensorBehaviorSettingState.Error)
            }

            buildSensorBehaviorUi(
                deviceSettings = deviceSettings,
                locationDetails = location,
                systemState = systemState
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = SensorBehaviorSettingUiState(),
        )

    /**
     * Only the behavior stored for the route's system state is passed on, so the selection mark
     * reflects that state alone.
     */
    private fun buildSensorBehaviorUi(
        systemState: SystemState,
        deviceSettings: DeviceSettings,
        locationDetails: LocationDetails
    ): SensorBehaviorSettingUiState {
        // The alarm modes decide which options appear at all; the monitoring flag only switches
        // description text.
        val supportedAlarmModes =
            locationDetails.location.subscriptionFeatures.alarmModes
        val isProMonitored =
            locationDetails.location.subscriptionFeatures.isProfessionallyMonitored
        // When sensorBehavior is null, currentSetting is null and no option is marked selected.
        val sensorBehavior = deviceSettings.sensorBehavior
        val sensorBehaviorSettingUi = when (systemState) {
            SystemState.OFF ->
                behaviorUi(
                    isProMonitored,
                    deviceSettings,
                    systemState,
                    supportedAlarmModes,
                    sensorBehavior?.off
                )

            SystemState.HOME ->
                behaviorUi(
                    isProMonitored,
                    deviceSettings,
                    systemState,
                    supportedAlarmModes,
                    sensorBehavior?.home
                )

            SystemState.AWAY -> {
                behaviorUi(
                    isProMonitored,
                    deviceSettings,
                    systemState,
                    supportedAlarmModes,
                    sensorBehavior?.away
                )
            }
        }

        val loadedState = SensorBehaviorSettingState.Loaded(sensorBehaviorSettingUi)

        return SensorBehaviorSettingUiState(
            state = loadedState
        )
    }

    /**
     * Example: supported modes ALARM and DISABLED, systemState HOME, currentSetting ALARM gives
     * ALARM (selected) then DISABLED. With OFF, the same input gives only DISABLED. The order is
     * always alarm, secret alert, disabled.
     */
    private fun behaviorUi(
        isProMonitored: Boolean,
        deviceSettings: DeviceSettings,
        systemState: SystemState,
        supportedAlarmModes: Set<AlarmMode>,
        currentSetting: SensorBehaviorType?
    ): SensorBehaviorSettingUi {
        // Pro-monitored locations get the standard descriptions; others get the self-monitored
        // variants.
        val alarmDesc =
            if (isProMonitored) R.string.setting_alarm_desc else R.string.setting_alarm_desc_self_monitored
        val secretAlertDesc =
            if (isProMonitored) R.string.setting_secret_alert_desc else R.string.setting_secret_alert_desc_self_monitored

        return SensorBehaviorSettingUi(
            name = deviceSettings.name,
            sensorTypeName = CharSequenceHolder.Resource(
                deviceSettings.type.getSS3Name(false)
            ),
            systemState = CharSequenceHolder.Resource(systemState.text),
            // Unsupported options are left out of the list; alarm is never offered while off
            options = listOfNotNull(
                SensorBehaviorItem(
                    type = SensorBehaviorType.ALARM,
                    title = CharSequenceHolder.Resource(R.string.alarm_text),
                    description = CharSequenceHolder.Resource(alarmDesc),
                    selected = currentSetting == SensorBehaviorType.ALARM
                ).takeIf { supportedAlarmModes.contains(AlarmMode.ALARM) && systemState != SystemState.OFF },
                SensorBehaviorItem(
                    type = SensorBehaviorType.SECRET_ALERT,
                    title = CharSequenceHolder.Resource(R.string.secret_alert_text),
                    description = CharSequenceHolder.Resource(secretAlertDesc),
                    selected = currentSetting == SensorBehaviorType.SECRET_ALERT
                ).takeIf { supportedAlarmModes.contains(AlarmMode.SECRET_ALERT) },
                SensorBehaviorItem(
                    type = SensorBehaviorType.DISABLED,
                    title = CharSequenceHolder.Resource(R.string.disabled_text),
                    selected = currentSetting == SensorBehaviorType.DISABLED
                ).takeIf { supportedAlarmModes.contains(AlarmMode.DISABLED) }
            )
        )
    }

    /**
     * Works from a one-time snapshot. firstOrNull takes the first settings value, and if that is
     * null or the flow ends empty, the change is dropped without notice.
     */
    fun onValueChanged(value: SensorBehaviorType) {
        viewModelScope.launch {
            val currentDeviceSettings = deviceSettingsRepository
                .getDeviceSettings(serial)
                .firstOrNull()
                ?: return@launch

            // Only the field for the route's system state changes; the other two states keep their
            // stored behavior.
            val newSensorBehavior = when (systemState) {
                SystemState.OFF -> currentDeviceSettings.sensorBehavior?.copy(off = value)
                SystemState.HOME -> currentDeviceSettings.sensorBehavior?.copy(home = value)
                SystemState.AWAY -> currentDeviceSettings.sensorBehavior?.copy(away = value)
            }

            val newDeviceSettings =
                currentDeviceSettings.copy(sensorBehavior = newSensorBehavior)

            Timber.d("Modifying settings for : ${newDeviceSettings.serial}")
            // uiState is not updated here; it changes only when getDeviceSettings emits a new
            // value.
            deviceSettingsRepository.modifyDeviceSettings(newDeviceSettings)
        }
    }

}
