/*
 * Turns repository camera data and pending UI events into one StateFlow for the camera settings
 * list screen. Null data is filtered out, so subscribers see the default Loading state until the
 * first real value arrives; a non-empty camera list then maps to Loaded and an empty one to Empty.
 * The UI acknowledges an event through handleEvent, which drops it from the pending list and
 * causes a fresh emission.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.data.repositories.ProductResourceRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class CameraSettingsListViewModel(
    private val productResourceRepository: ProductResourceRepository,
    cameraSettingsRepository: CameraSettingsRepository,
) : ViewModel() {

    /**
     * Pending events; any change here re-runs the combine, so uiState carries the updated list.
     */
    private val events: MutableStateFlow<List<CameraSettingsListUiEvent>> =
        MutableStateFlow(emptyList())
    /**
     * WhileSubscribed() stops collecting upstream as soon as the last subscriber leaves and starts
     * again on the next one.
     */
    val uiState: StateFlow<CameraSettingsListUiState> =
        combine(
            cameraSettingsRepository.cameraSettingsDataFlow.filterNotNull(),
            events,
        ) { data, events ->
            if (data.cameraSettingsList.isNotEmpty()) {
                CameraSettingsListUiState(
                    state =
                        CameraSettingsListState.Loaded(
                            getCameraUiFromList(data.cameraSettingsList),
                        ),
                    events = events,
                )
            } else {
                CameraSettingsListUiState(state = CameraSettingsListState.Empty, events = events)
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = CameraSettingsListUiState(),
        )

    fun handleEvent(event: CameraSettingsListUiEvent) {
        // minus removes only the first equal entry, so two queued Error objects need two calls to
        // clear.
        events.update { currentEvents -> currentEvents.minus(event) }
    }

    /**
     * List order is kept.
     */
    private fun getCameraUiFromList(cameraDatum: List<CameraData>): List<CameraUi> =
        cameraDatum.map { cameraData ->
            CameraUi(
                icon = productResourceRepository.getCameraOutlineIcon(cameraData.settings.model),
                displayName = cameraData.settings.name,
                serial = cameraData.settings.serial,
                cameraModel = cameraData.settings.model,
                powerStatus = cameraData.settings.powerStatus,
                connectivityStatus = cameraData.settings.connectivityStatus,
            )
        }
}
