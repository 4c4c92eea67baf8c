/*
 * Builds the panic-behavior settings screen for the device whose serial comes from the navigation
 * route, and saves the user's choice. The current location and that device's settings are combined
 * into one UI state. It is an error when either is missing or no panic behavior is set. Otherwise
 * it lists the choices allowed for the device type and subscription.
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
import com.normetra.mobile.features.settings.device_settings_v2.DeviceSettingsRepository
import com.normetra.mobile.features.settings.device_settings_v2.PanicBehaviorType
import com.normetra.mobile.features.settings.device_settings_v2.isMonitoredPanicCondition
import com.normetra.mobile.features.settings.device_settings_v2.toSettingsScreensCharSequenceHolder
import com.normetra.mobile.features.settings.device_settings_v2.toSettingsScreensDescCharSequenceHolder
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PanicBehaviorSettingViewModel(
    private val deviceSettingsRepository: DeviceSettingsRepository,
    locationDetailsRepository: LocationDetailsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val route = savedStateHandle.toRoute<PanicBehaviorSettingScreenRoute>()
    private val serial = route.serial

    /**
     * Recomputes when either source emits, once both have emitted; until then readers see the
     * default PanicBehaviorSettingUiState(). WhileSubscribed() with no timeout stops collecting as
     * soon as the last subscriber leaves.
     */
    val uiState: StateFlow<PanicBehaviorSettingUiState> = combine(
        locationDetailsRepository.currentLocationFlow,
        deviceSettingsRepository.getDeviceSettings(serial)
    ) { location, deviceSettings ->
        val selectedPanicType = deviceSettings?.panicBehavior

        // Any one missing value yields Error instead of a partial screen, and the check lets
        // selectedPanicType be passed below as non-null.
        if (location == null || deviceSettings == null || selectedPanicType == null) {
            return@combine PanicBehaviorSettingUiState(
                PanicBehaviorSettingState.Error
            )
        }

        // A device with an empty name is shown by its serial instead.
        val ui = PanicBehaviorSettingUi(
            deviceName = deviceSettings.name.ifEmpty { deviceSettings.serial },
            deviceTypeName = CharSequenceHolder.Resource(deviceSettings.type.getSS3Name(false)),
            headerResource = if (deviceSettings.type == PbSensorType.PANIC_BUTTON) {
                // Panic buttons get their own header, and every other sensor type shares the
                // generic one.
                R.string.panic_behavior_header_panic_button
            } else {
                R.string.panic_behavior_header
            },
            options = getPanicBehaviorItems(
                deviceType = deviceSettings.type,
                selectedPanicType = selectedPanicType,
                locationDetails = location
            ),
        )

        PanicBehaviorSettingUiState(PanicBehaviorSettingState.Loaded(ui))
    }.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(), PanicBehaviorSettingUiState()
    )

    /**
     * Keeps, in enum declaration order, only behaviors whose devicesTypes include this device type
     * and that pass the location's monitored panic conditions. At most one item is selected
     * because entries are distinct. None is selected if the stored behavior was filtered out.
     */
    private fun getPanicBehaviorItems(
        deviceType: PbSensorType,
        selectedPanicType: PanicBehaviorType,
        locationDetails: LocationDetails,
    ): List<PanicBehaviorItem> {
        val items = mutableListOf<PanicBehaviorItem>()
        val monitoredPanicConditions =
            locationDetails.location.subscriptionFeatures.monitoredPanicConditions
        val isProfessionallyMonitored =
            locationDetails.location.subscriptionFeatures.isProfessionallyMonitored

        PanicBehaviorType.entries
            .filter { deviceType in it.devicesTypes }
            .filter { it.isMonitoredPanicCondition(monitoredPanicConditions) }
            .forEach { item ->
                items += PanicBehaviorItem(
                    type = item,
                    title = item.toSettingsScreensCharSequenceHolder(),
                    description = item.toSettingsScreensDescCharSequenceHolder(isProfessionallyMonitored),
                    selected = selectedPanicType == item
                )
            }

        return items
    }

    fun onValueChanged(value: PanicBehaviorType) {
        viewModelScope.launch {
            // Uses only the current settings snapshot; if the flow yields null or nothing, the
            // change is dropped unsaved.
            val settings = deviceSettingsRepository.getDeviceSettings(serial).firstOrNull()
                ?: return@launch
            // Only panicBehavior changes; every other field is carried over from that snapshot.
            deviceSettingsRepository.modifyDeviceSettings(settings.copy(panicBehavior = value))
        }
    }
}
