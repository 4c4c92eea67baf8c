/*
 * Builds the temperature sensors card state by following the current location and, while one is
 * set, merging freeze sensors from two device repository flows. Each repository list is filtered
 * and mapped to TemperatureSensor. The two lists are then combined and wrapped with a
 * feature-availability flag into the UI state, which is exposed as a StateFlow.
 */
package com.normetra.mobile.features.dashboard.overview.sensors

import com.normetra.mobile.network.data.PbSensorV2
import com.normetra.mobile.network.data.PbSensorV3
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.network.data.PbSensorType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

/**
 * Temperature becomes null when the message has no temperature set, rather than its default value;
 * 3 is passed positionally as the last argument.
 */
private fun PbSensorV3.toTemperatureSensor(): TemperatureSensor = TemperatureSensor(
  name = name,
  serial = serial,
  temperature = if (hasTemperature()) temperature else null,
  3
)

/**
 * Unlike the V3 mapping, temperature is copied without a presence check, and 2 is passed as the
 * last argument.
 */
private fun PbSensorV2.toTemperatureSensor(): TemperatureSensor = TemperatureSensor(
  name = name,
  serial = serial,
  temperature = temperature,
  2
)

class TemperatureSensorsViewModel(
    locationDetailsRepository: LocationDetailsRepository,
    private val devicesRepository: DevicesRepository,
    internal val appFeatures: AppFeatures
) : ViewModel() {

    // When a new location arrives, transformLatest cancels the sensor subscription for the
    // previous one. stateIn runs the chain only while it is collected and starts with an empty
    // state.
    val uiState: StateFlow<TemperatureSensorsUiState> =
        locationDetailsRepository.currentLocationFlow
            .transformLatest { locationDetails ->
                val data = when (locationDetails) {
                    null -> flowOf(TemperatureSensorsUiState())

                    else -> sensors().map { sensors ->
                        TemperatureSensorsUiState(
                            sensors = sensors,
                            deviceSettingsAccessible = appFeatures.isFeatureAvailable(AppFeature.DEVICE_SETTINGS)
                        )
                    }
                }
                emitAll(data)
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = TemperatureSensorsUiState()
            )

    // Emits nothing until both flows have produced a list, then re-emits when either changes; V2
    // sensors come before V3 sensors.
    private fun sensors() =
        combine(ss2Sensors(), ss3Sensors()) { ss2Sensors, ss3Sensors ->
            return@combine ss2Sensors + ss3Sensors
        }

    // Keeps only FREEZE_SENSOR entries; an empty or unmatched repository list still emits an empty
    // list.
    private fun ss3Sensors() =
        devicesRepository.ss3SensorsFlow
            .map { sensors ->
                sensors
                    .filter { it.type == PbSensorType.FREEZE_SENSOR }
                    .map {
                        it.toTemperatureSensor()
                    }
            }

    private fun ss2Sensors(): Flow<List<TemperatureSensor>> =
        devicesRepository.ss2SensorsFlow
            .map { sensors ->
                sensors
                    .filter { it.type == PbSensorType.FREEZE_SENSOR }
                    .map {
                        it.toTemperatureSensor()
                    }
            }
}
