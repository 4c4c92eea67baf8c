/*
 * Builds the toolbar state for base station settings by combining a list of pending UI events with
 * the repository's pending settings flow into one StateFlow. Saving runs in viewModelScope: it
 * appends SavingChanges, then appends either a success or a failure event. The screen is expected
 * to pass each handled event back to handleEvent, which removes it from the list. Discarding is
 * exposed through the state as a callback that clears the repository's pending settings.
 */
package com.normetra.mobile.features.settings.general.ss3.toolbar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.features.settings.general.ss3.SS3BaseStationSettingsRepository

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class SS3BaseStationSettingsToolbarViewModel(
    private val baseStationSettingsRepository: SS3BaseStationSettingsRepository
) :
    ViewModel() {
    /**
     * Events pile up in the order they are added until handleEvent removes them, so one save adds
     * two entries.
     */
    private val uiEvents = MutableStateFlow(emptyList<BsSettingsToolbarUiEvent>())
    /**
     * Any non-null pending settings value counts as a change to save. The default state is exposed
     * until the first collector arrives, and upstream collection stops as soon as none remain.
     */
    val uiState: StateFlow<BsSettingsToolbarUiState> = combine(
        uiEvents,
        baseStationSettingsRepository.pendingSettingsFlow
    ) { events, pendingSettings ->
        BsSettingsToolbarUiState(
            pendingChangesAvailable = pendingSettings != null,
            events = events,
            onDiscardChanges = ::discardChanges
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), BsSettingsToolbarUiState())

    fun savePendingChanges() {
        viewModelScope.launch {
            uiEvents.update {
                it.plus(BsSettingsToolbarUiEvent.SavingChanges)
            }
            try {
                baseStationSettingsRepository.save()
                uiEvents.update {
                    it.plus(BsSettingsToolbarUiEvent.SavePendingChangesSuccess)
                }
            } catch (e: CancellationException) {
                // Rethrowing keeps a cancelled save from being reported as a failed one.
                throw e
            } catch (e: Exception) {
                uiEvents.update {
                    it.plus(BsSettingsToolbarUiEvent.SavePendingChangesFailed)
                }
            }
        }
    }

    fun handleEvent(event: BsSettingsToolbarUiEvent) {
        uiEvents.update {
            // Removes every entry equal to the event, not just the first.
            it.filter { item -> item != event }
        }
    }

    private fun discardChanges() {
        baseStationSettingsRepository.resetPendingSettings()
    }

}
