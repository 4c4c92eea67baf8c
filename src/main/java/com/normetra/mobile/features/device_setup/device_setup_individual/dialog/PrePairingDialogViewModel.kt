/*
 * Once a serial is saved under PAIRED_SENSOR_SERIAL_KEY, looks it up in ss3SensorsFlow and emits a
 * fresh PrePairUiState on every list change. The sensor stays null until a serial is saved, and
 * whenever no listed sensor has that serial.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.dialog

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.data.repositories.DevicesRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

class PrePairingDialogViewModel(
    devicesRepository: DevicesRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val prePairUiState: StateFlow<PrePairUiState> = savedStateHandle
        .getStateFlow<String?>(PAIRED_SENSOR_SERIAL_KEY, null)
        .filterNotNull()
        .transformLatest { pairedSensorSerial ->
            emitAll(
                devicesRepository.ss3SensorsFlow
                    .map { sensorsList ->
                        sensorsList.find { sensor ->
                            sensor.serial == pairedSensorSerial
                        }
                    }
                    .map(::PrePairUiState)
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = PrePairUiState(
                pairedSensor = null,
            ),
        )
}
