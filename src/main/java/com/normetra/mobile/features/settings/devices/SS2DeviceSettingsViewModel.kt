/*
 * Holds the device picker's pending events in a StateFlow, also exposed as LiveData, and turns
 * button taps into events. A tap on a type from the devices list queues DeviceSelected, and one
 * from the cameras list queues CameraSelected. The screen calls handleEvent once it has acted on
 * an event, which removes it from the queue.
 */
package com.normetra.mobile.features.settings.devices

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.normetra.mobile.network.yodaservice.enums.SensorType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SS2DeviceSettingsViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(SelectDeviceUiState())
    val uiState: StateFlow<SelectDeviceUiState> = _uiState.asStateFlow()

    val uiStateLiveData: LiveData<SelectDeviceUiState> = _uiState.asLiveData()

    val devices = listOf(
        SensorType.ENTRY_SENSOR,
        SensorType.MOTION_SENSOR,
        SensorType.GLASSBREAK_SENSOR,
        SensorType.PANIC_BUTTON,
        SensorType.SMOKE_DETECTOR,
        SensorType.WATER_SENSOR,
        SensorType.FREEZE_SENSOR,
        SensorType.CO_DETECTOR,
        SensorType.KEYCHAIN_REMOTE,
        SensorType.SIREN,
        SensorType.KEYPAD
    )

    val cameras = listOf(
        SensorType.SIMPLICAM,
        SensorType.DOORBELL
    )

    /**
     * Devices always come first, and cameras are appended only when asked, which gives 13 entries
     * instead of 11.
     */
    fun getDevicesCameras(includeCameras: Boolean): List<SensorType> = devices.plus(
        if (includeCameras) cameras
        else emptyList()
    )

    /**
     * A type found in neither list adds no event.
     */
    fun selectDeviceButtonClick(sensorType: SensorType) {
        if (devices.contains(sensorType)) {
            _uiState.update { uiState ->
                uiState.copy(events = uiState.events + SelectDeviceUiEvent.DeviceSelected(sensorType = sensorType))
            }
        } else if (cameras.contains(sensorType)) {
            _uiState.update { uiState ->
                uiState.copy(events = uiState.events + SelectDeviceUiEvent.CameraSelected(sensorType = sensorType))
            }
        }
    }

    fun handleEvent(event: SelectDeviceUiEvent) {

        // The event classes are not data classes, so this compares by identity and removes only
        // this instance, leaving any other event for the same sensor type.
        _uiState.update { uiState ->
            uiState.copy(events = uiState.events.filter { it != event })
        }
    }
}
