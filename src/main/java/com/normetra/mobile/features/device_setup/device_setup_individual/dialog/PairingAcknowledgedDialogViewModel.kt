/*
 * Builds a UiState stream from the SensorType saved under PAIRED_SENSOR_TYPE_KEY, using
 * SensorType.UNKNOWN when the key is absent.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.dialog

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.network.yodaservice.enums.SensorType
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class PairingAcknowledgedDialogViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    val uiState: StateFlow<UiState> = savedStateHandle
        .getStateFlow(
            PAIRED_SENSOR_TYPE_KEY,
            SensorType.UNKNOWN,
        )
        .map(::UiState)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue =
            (savedStateHandle.get<SensorType>(PAIRED_SENSOR_TYPE_KEY)
                ?: SensorType.UNKNOWN)
                    .let(::UiState),
        )
}
