/*
 * Loads the current location's name into the screen state, saves edits through the settings
 * repository and then refreshes the location details. All state lives in one MutableStateFlow, and
 * every step changes it through updateState. Collecting uiState triggers init, so loading starts
 * only when the screen subscribes. A save sets isSaving, then isRefreshing, and finally queues
 * OnSaveSuccess or OnSaveFailed in uiEvents, where the event stays until eventHandled removes it.
 * Failures other than cancellation are passed to the caller's handler and logged to Crashlytics.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.property_name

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

class EditPropertyNameViewModel(
    private val locationDetailsRepository: LocationDetailsRepository,
    private val locationSettingsRepository: LocationSettingsRepository,
    private val crashlyticsRepository: CrashlyticsRepository
): ViewModel() {

    private val _uiState = MutableStateFlow(EditPropertyUiState())
    /**
     * WhileSubscribed() stops upstream collection as soon as the last subscriber leaves, so init
     * runs again for each new first subscriber and reloads the name from the repository.
     */
    val uiState: StateFlow<EditPropertyUiState> = _uiState
        .onStart { init() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), EditPropertyUiState())

    /**
     * Reads only the first emission of currentLocationFlow. If the flow completes without
     * emitting, firstOrNull yields null and the error state is shown. In both cases isLoading is
     * cleared.
     */
    private suspend fun init() {
        val currentLocation = locationDetailsRepository.currentLocationFlow.firstOrNull()
        updateState {
            if (currentLocation != null) {
                copy(propertyName = currentLocation.location.name, isLoading = false)
            } else {
                copy(isErrorLoading = true, isLoading = false)
            }
        }
    }

    fun onSavePropertyName(propertyName: String) {
        // Captured before the optimistic update so that a failure can roll it back. For example,
        // with "Home" saved and "Cabin" typed, a throwing save puts "Home" back and queues
        // OnSaveFailed.
        val previousPropertyName = _uiState.value.propertyName
        updateState {
            // The typed name is shown at once, before the save finishes; a failed save restores
            // the saved name.
            copy(isSaving = true, propertyName = propertyName)
        }
        // Success is reported only after the refresh also succeeds; a failed refresh sets isErrorLoading
        // and never emits OnSaveSuccess.
        viewModelScope.launch {
            runCatching {
                locationSettingsRepository.savePropertyName(propertyName)
            }.handleResult({
                updateState { copy(isSaving = false) }
                refreshLocationDetailsData()
            }, {
                updateState {
                    copy(
                        isSaving = false,
                        propertyName = previousPropertyName,
                        uiEvents = uiEvents + EditPropertyNameUiEvent.OnSaveFailed
                    )
                }
            })
        }
    }

    /**
     * isRefreshing is set synchronously, in the same call that cleared isSaving, so the state
     * never shows both flags false between the save and the refresh.
     */
    private fun refreshLocationDetailsData() {
        updateState {
            copy(isRefreshing = true)
        }
        viewModelScope.launch {
            runCatching {
                locationDetailsRepository.refreshCurrentLocation()
            }.handleResult({
                updateState {
                    copy(isRefreshing = false, uiEvents = uiEvents + EditPropertyNameUiEvent.OnSaveSuccess)
                }
            }, {
                updateState { copy(isErrorLoading = true, isRefreshing = false) }
            })
        }
    }


    /**
     * Removes every queued entry equal to event. Because data objects equal themselves, two queued
     * OnSaveSuccess entries are both cleared by a single call.
     */
    fun eventHandled(event: EditPropertyNameUiEvent) {
        updateState { copy(uiEvents = uiEvents.filter { it != event }) }
    }

    /**
     * MutableStateFlow.update retries the lambda with compare-and-set, so the lambda may run more
     * than once and must not have side effects.
     */
    private fun updateState(update: EditPropertyUiState.() -> EditPropertyUiState) {
        _uiState.update(update)
    }

    /**
     * Routes a runCatching outcome: success runs onSuccess, and a non-cancellation failure runs
     * onFailure before the throwable is logged.
     */
    private fun Result<Unit>.handleResult(onSuccess: () -> Unit, onFailure: (Throwable) -> Unit) {
        onSuccess { onSuccess() }
        onFailure {
            // Cancellation is passed on to the coroutine instead of being reported
            if (it is CancellationException) {
                throw it
            } else {
                onFailure(it)
                crashlyticsRepository.log(it)
            }
        }
    }
}
