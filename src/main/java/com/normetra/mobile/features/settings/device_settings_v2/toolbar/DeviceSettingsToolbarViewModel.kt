/*
 * Merges a queue of one-shot save events with the repository's pending-changes flow into a single
 * toolbar state, and passes save and discard requests to the repository. A save queues
 * SavingChanges and then success or failure. The UI hands each event back to handleEvent, which
 * removes it from the queue.
 */
package com.normetra.mobile.features.settings.device_settings_v2.toolbar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.features.settings.device_settings_v2.DeviceSettingsRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DeviceSettingsToolbarViewModel(
    private val deviceSettingsRepository: DeviceSettingsRepository
) : ViewModel() {

    /**
     * Holds the events the UI has not handled yet; savePendingChanges appends to it and
     * handleEvent prunes it.
     */
    private val uiEvents = MutableStateFlow<List<DeviceSettingsToolbarUiEvent>>(emptyList())

    /**
     * combine emits only after both flows have produced a value, so initialValue is shown until
     * the repository flow first emits.
     */
    val uiState: StateFlow<DeviceSettingsToolbarUiState> =
        combine(
            uiEvents,
            deviceSettingsRepository.getPendingChangesFlow()
        ) { events, modifiedSettings ->
            DeviceSettingsToolbarUiState(
                pendingChangesAvailable = modifiedSettings.isNotEmpty(),
                events = events,
                onDiscardChanges = ::discardChanges
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = DeviceSettingsToolbarUiState()
        )

    fun savePendingChanges() {
        viewModelScope.launch {
            uiEvents.update { it + DeviceSettingsToolbarUiEvent.SavingChanges }
            try {
                deviceSettingsRepository.save()
                uiEvents.update { it + DeviceSettingsToolbarUiEvent.SavePendingChangesSuccess }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                uiEvents.update { it + DeviceSettingsToolbarUiEvent.SavePendingChangesFailed }
            }
        }
    }

    /**
     * Removes every queued copy equal to event; since these are data objects, two queued
     * SavePendingChangesFailed entries both go at once.
     */
    fun handleEvent(event: DeviceSettingsToolbarUiEvent) {
        uiEvents.update { events ->
            events.filter { it != event }
        }
    }

    fun discardChanges() {
        deviceSettingsRepository.clearModifiedDeviceSettings()
    }
}
