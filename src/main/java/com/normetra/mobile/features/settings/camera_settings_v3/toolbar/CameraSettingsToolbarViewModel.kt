/*
 * Merges a local queue of save events with the repository's pending-changes flow into one toolbar
 * state. Saving adds events as it runs. The UI removes each handled event through handleEvent, and
 * once the queue is empty the toolbar is enabled again if changes are still pending.
 */
package com.normetra.mobile.features.settings.camera_settings_v3.toolbar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.features.settings.camera_settings_v3.CameraSettingsRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CameraSettingsToolbarViewModel(
    private val cameraSettingsRepository: CameraSettingsRepository
) : ViewModel() {

    /**
     * Events stay here until handleEvent removes them, and any non-empty list disables the
     * toolbar.
     */
    private val uiEvents = MutableStateFlow<List<CameraSettingsToolbarUiEvent>>(emptyList())

    val uiState = combine(
        uiEvents,
        cameraSettingsRepository.hasPendingChanges
    ) { uiEvents, hasPendingChanges ->
        CameraSettingsToolbarUiState(
            pendingChangesAvailable = hasPendingChanges,
            events = uiEvents,
            enabled = hasPendingChanges && uiEvents.isEmpty()
        )
    }.stateIn(
        viewModelScope,
        started = SharingStarted.WhileSubscribed(0),
        initialValue = CameraSettingsToolbarUiState()
    )

    fun savePendingChanges() {
        viewModelScope.launch {
            uiEvents.update { it + CameraSettingsToolbarUiEvent.SavingChanges }
            try {
                cameraSettingsRepository.save()

                uiEvents.update { it + CameraSettingsToolbarUiEvent.SavePendingChangesSuccess }
            } catch (cancellation: CancellationException) {
                // Rethrown so that a cancelled save ends the coroutine without adding a failure
                // event.
                throw cancellation
            } catch (failure: Throwable) {
                uiEvents.update { it + CameraSettingsToolbarUiEvent.SavePendingChangesFailed }
            }
        }
    }

    fun handleEvent(event: CameraSettingsToolbarUiEvent) {
        // Drops every entry equal to the event, so its duplicates are cleared together.
        uiEvents.update { it.filter { it != event } }
    }

    fun discardChanges() {
        cameraSettingsRepository.clearModifiedCameraSettings()
    }
}
