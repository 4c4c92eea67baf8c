/*
 * Drives the time zone settings screen by loading the current location's time zone and saving a
 * new one. All state sits in a private MutableStateFlow, exposed through stateIn with
 * WhileSubscribed, and onStart runs init whenever collection of that flow starts. Saving sets the
 * new zone in the state at once, keeps it on success and then refreshes location details, or puts
 * the old value back on failure. One-shot events pile up in uiEvents until the screen passes each
 * one to eventHandled.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.time_zone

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

class TimeZoneViewModel(
    private val locationDetailsRepository: LocationDetailsRepository,
    private val locationSettingsRepository: LocationSettingsRepository,
    private val crashlyticsRepository: CrashlyticsRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(TimeZoneUiState())
    /**
     * WhileSubscribed with no timeout stops the upstream as soon as the last collector leaves, so
     * a later collector starts it again and init runs again.
     */
    val uiState: StateFlow<TimeZoneUiState> = _uiState
        .onStart {
            init()
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = TimeZoneUiState()
        )

    private suspend fun init() {
        // Only the first emission is read. A null result sets the error flag rather than a time
        // zone.
        val currentLocation = locationDetailsRepository.currentLocationFlow.firstOrNull()
        _uiState.update {
            if (currentLocation != null) {
                it.copy(
                    isLoading = false,
                    locationTimeZone = currentLocation.location.timeZone
                )
            } else {
                it.copy(isErrorLoading = true, isLoading = false)
            }
        }
    }

    fun eventHandled(event: TimeZoneUiEvent) {
        // filterNot drops every equal entry, so two queued OnSaveFailed events are both cleared by
        // one call.
        _uiState.update { state -> state.copy(uiEvents = state.uiEvents.filterNot { it == event }) }
    }

    fun onSaveTimeZone(timeZone: Int) {
        // This is read before the state is changed below, so a failed save can put it back.
        val previousTimeZone = _uiState.value.locationTimeZone
        _uiState.update { state -> state.copy(isSaving = true, locationTimeZone = timeZone) }
        viewModelScope.launch {
            runCatching {
                locationSettingsRepository.saveTimeZone(timeZone)
            }.onSuccess {
                // Apply the saved time zone locally before refreshing the location details
                _uiState.update { state -> state.copy(isSaving = false, locationTimeZone = timeZone) }
                // OnSaveSuccess is only queued after this refresh succeeds. A failed refresh sets
                // isErrorLoading instead, even though the save itself went through.
                refreshLocationDetailsData()
            }.onFailure { error ->
                if (error is CancellationException) {
                    // Cancellation is rethrown so the coroutine ends as cancelled instead of being
                    // shown as a failed save.
                    throw error
                }
                _uiState.update { state ->
                    state.copy(
                        isSaving = false,
                        locationTimeZone = previousTimeZone,
                        uiEvents = state.uiEvents + TimeZoneUiEvent.OnSaveFailed
                    )
                }
            }
        }
    }

    private fun refreshLocationDetailsData() {
        // The loading flag is set before the coroutine starts, so the state shows loading from the
        // moment this method is called.
        _uiState.update { state -> state.copy(isLoading = true) }

        viewModelScope.launch {
            runCatching {
                locationDetailsRepository.refreshCurrentLocation()
            }.onSuccess {
                _uiState.update { state ->
                    state.copy(
                        isLoading = false,
                        uiEvents = state.uiEvents + TimeZoneUiEvent.OnSaveSuccess
                    )
                }
            }.onFailure { throwable ->
                if (throwable is CancellationException) {
                    throw throwable
                }
                _uiState.update { state ->
                    state.copy(isErrorLoading = true, isLoading = false)
                }
                // A refresh failure is logged and only sets isErrorLoading, so no event is queued
                // for it.
                crashlyticsRepository.log(throwable)
            }
        }
    }
}
