package com.normetra.mobile.features.device_onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.extensions.getAnalyticsTypeParamValue
import com.normetra.mobile.data.models.extensions.isCameraAsSensor
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.network.data.PbSensorV3
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

private const val COUNT_KEY = "count"

private const val TYPE_KEY = "type"

/**
 * ViewModel responsible for holding the list of unfinished sensor setups to be shown in
 * the Unfinished Setups screen.
 */
class UnfinishedSetupViewModel(
    devicesRepository: DevicesRepository,
    productResourceRepository: ProductResourceRepository,
    private val analyticsRepository: AnalyticsRepository
) : ViewModel() {

    /**
     * Starts as Loading until the repository emits; an empty list becomes NoUnfinishedSensors
     * rather than an empty Loaded.
     */
    val uiState: StateFlow<UiState> =
        unfinishedDevicesFlow(devicesRepository)
            .map { sensors ->
                if (sensors.isNotEmpty()) UiState.Loaded(sensors.map {
                    UnfinishedSensor(it, productResourceRepository.getProductSensorImage(it.type))
                })
                else UiState.NoUnfinishedSensors
            }
            .distinctUntilChanged()
            .onEach {
                // Because of distinctUntilChanged above, this fires only when the loaded list
                // differs from the previous emission. With WhileSubscribed and no timeout, the
                // upstream stops when the last collector leaves, so a new collector restarts it
                // and the view event is sent again.
                if (it is UiState.Loaded) {
                    analyticsRepository.send(
                        analyticsEvent = AnalyticsEvent.Device_Setup_Finish_Naming_Viewed,
                        COUNT_KEY to it.unfinishedSensors.size
                    )
                }
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), UiState.Loading)

    /**
     * Events are kept as a list, so several selections queue up until the UI reports each one
     * handled.
     */
    private val _uiEvents = MutableStateFlow<List<UiEvent>>(emptyList())
    val uiEvents: StateFlow<List<UiEvent>> = _uiEvents.asStateFlow()

    fun onUnfinishedItemSelected(sensorV3: PbSensorV3) {
        analyticsRepository.send(
            AnalyticsEvent.Device_Setup_Finish_Device_Selected,
            TYPE_KEY to sensorV3.type.getAnalyticsTypeParamValue()
        )
        // update retries on contention, so concurrent selections each append their event.
        _uiEvents.update {
            it + when {
                sensorV3.type.isCameraAsSensor -> UiEvent.FinishCameraSetup(sensorV3)
                else -> UiEvent.FinishSensorSetup(sensorV3)
            }
        }
    }

    /**
     * When a UI event associated with this ViewModel is considered "handled", the UI
     * should immediately send a signal back to the view model by calling this function
     * to remove the event from tracked UI events in this viewModel
     * */
    fun onUiEventHandled(event: UiEvent) {
        // Every event equal to the given one is removed, not only the first.
        _uiEvents.update { it.filter { it != event } }
    }

    /**
     * Responsible for capturing the camera setup Resume event in Analytics
     * */
    fun logCameraSetupResumeEvent(camera: PbSensorV3) {
        analyticsRepository.send(
            analyticsEvent = AnalyticsEvent.Samsara_Camera_Setup_Resume,
            "serial" to camera.serial,
            "type" to camera.type
        )
    }
}
