/*
 * Keeps the state of a screen that edits free-text notes for the current location and exposes it
 * as a StateFlow. Collecting uiState runs init, which either copies the current location's notes
 * in or flags a load error. Saving writes the text through the settings repository and then
 * refreshes the current location. Success is reported only after both steps pass, as an event in
 * uiEvents that the screen clears through eventHandled.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.additional_info

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.location_settings.LocationSettingsRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AdditionalInformationViewModel(
    private val locationDetailsRepository: LocationDetailsRepository,
    private val locationSettingsRepository: LocationSettingsRepository,
    private val crashlyticsRepository: CrashlyticsRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(AdditionalInfoUiState())

    // Loads the stored notes once the state starts being collected
    val uiState: StateFlow<AdditionalInfoUiState> = _uiState.onStart {
        // WhileSubscribed() without a timeout stops the upstream when the last collector leaves,
        // so init runs again on the next collection and reloads the notes.
        init()
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        AdditionalInfoUiState()
    )

    private suspend fun init() {
        // If the flow completes without emitting, or emits null, the run branch sets
        // isErrorLoading. A missing dispatcherInfo or notes gives an empty string, and that still
        // counts as loaded.
        locationDetailsRepository.currentLocationFlow.firstOrNull()?.let { locationDetails ->
            val notes = locationDetails.location.dispatcherInfo?.notes ?: ""
            updateState { it.copy(isLoading = false, additionalInfo = notes) }
        } ?: kotlin.run {
            updateState {
                it.copy(
                    isErrorLoading = true,
                    isLoading = false
                )
            }
        }
    }

    fun onSaveAdditionalInfo(additionalInfo: String) {
        // isSaving is set before launching, so the screen shows the save at once.
        updateState { it.copy(isSaving = true) }
        viewModelScope.launch {
            runCatching {
                locationSettingsRepository.saveAdditionalInfo(additionalInfo)
            }.onSuccess {
                updateState { it.copy(isSaving = false, additionalInfo = additionalInfo) }
                // OnSaveSuccess is added only when the refresh finishes, so a failed refresh shows
                // as a load error rather than a save failure.
                refreshLocationDetailsData()
            }.onFailure {
                if (it is CancellationException) throw it
                updateState {
                    it.copy(
                        isSaving = false,
                        uiEvents = it.uiEvents + AdditionalInfoUiEvent.OnSaveFailed
                    )
                }
                crashlyticsRepository.log(it)
            }
        }
    }

    private fun refreshLocationDetailsData() {
        updateState { it.copy(isRefreshing = true) }
        viewModelScope.launch {
            runCatching {
                locationDetailsRepository.refreshCurrentLocation()
            }.onSuccess {
                updateState {
                    it.copy(
                        isRefreshing = false,
                        uiEvents = it.uiEvents + AdditionalInfoUiEvent.OnSaveSuccess
                    )
                }
            }.onFailure {
                // Cancellation is rethrown so a cancelled refresh does not set isErrorLoading or get
                // logged as a crash.
                if (it is CancellationException) throw it
                updateState { it.copy(isErrorLoading = true, isRefreshing = false) }
                crashlyticsRepository.log(it)
            }
        }
    }

    fun eventHandled(event: AdditionalInfoUiEvent) {
        updateState {
            // Removes every entry equal to event, so repeated OnSaveFailed entries are cleared
            // together.
            it.copy(uiEvents = it.uiEvents.filterNot { e -> e == event })
        }
    }

    private fun updateState(block: (AdditionalInfoUiState) -> AdditionalInfoUiState) {
        // update may rerun block if another change lands at the same time, so block must only
        // derive a copy from its argument.
        _uiState.update { block(it) }
    }
}
