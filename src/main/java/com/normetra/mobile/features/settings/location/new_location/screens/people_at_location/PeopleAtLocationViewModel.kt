/*
 * Holds the adult and child counts for the current location and saves edits to them. The counts
 * come from the first current-location value, which is read when the UI starts collecting uiState.
 * A save writes through the settings repository, stores the new counts, then refreshes the
 * location details. Outcomes reach the UI as flags and as queued one-shot events, which the UI
 * must clear with eventHandled. Every change to state goes through updateState.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.people_at_location

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.location_settings.LocationSettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PeopleAtLocationViewModel @Inject constructor(
    private val locationDetailsRepository: LocationDetailsRepository,
    private val locationSettingsRepository: LocationSettingsRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(PeopleAtLocationUiState())
    /**
     * With WhileSubscribed() the upstream stops as soon as the last collector leaves, so init runs
     * again each time collection restarts after that.
     */
    val uiState: StateFlow<PeopleAtLocationUiState> = _uiState.onStart {
        init()
    }.stateIn(
        viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        PeopleAtLocationUiState()
    )

    private suspend fun init() {
        // Only the first emission is read, so later location changes are not reflected here. If
        // the flow completes without emitting, the result is null and the state becomes
        // isErrorLoading.
        val locationDetails = locationDetailsRepository.currentLocationFlow.firstOrNull()

        updateState { state ->
            locationDetails?.let { details ->
                state.copy(
                    isLoading = false,
                    numAdults = details.location.dispatcherInfo?.let {
                        // Negative counts are clamped, so -3 becomes 0. A missing dispatcherInfo
                        // also gives 0.
                        max(it.numAdults, 0)
                    } ?: 0,
                    numChildren = details.location.dispatcherInfo?.let {
                        max(it.numChildren, 0)
                    } ?: 0
                )
            } ?: run {
                state.copy(
                    isErrorLoading = true,
                    isLoading = false
                )
            }
        }
    }

    fun onSavePeopleAtLocation(numAdults: Int, numChildren: Int) {
        // The saving flag is set synchronously, before the coroutine starts, so the UI can block a
        // second tap at once.
        updateState { it.copy(isSaving = true) }
        viewModelScope.launch {
            // runCatching also catches coroutine cancellation, which is why each onFailure
            // rethrows CancellationException before treating the error as a failed save.
            runCatching {
                locationSettingsRepository.savePeopleAtLocation(
                    numAdults = numAdults,
                    numChildren = numChildren
                )
            }.onSuccess {
                updateState { state ->
                    state.copy(
                        isSaving = false,
                        numAdults = numAdults,
                        numChildren = numChildren
                    )
                }
                // OnSaveSuccess is not queued here but only after the refresh succeeds. A save
                // that succeeds followed by a failed refresh ends with isErrorLoading and no
                // success event.
                refreshLocationDetailsData()
            }.onFailure { throwable ->
                if (throwable is CancellationException) throw throwable

                updateState { state ->
                    state.copy(
                        isSaving = false,
                        uiEvents = state.uiEvents + PeopleAtLocationUiEvent.OnSaveFailed
                    )
                }

                crashlyticsRepository.log(throwable)
            }
        }
    }

    private fun refreshLocationDetailsData() {
        updateState { it.copy(isRefreshing = true) }
        viewModelScope.launch {
            runCatching {
                locationDetailsRepository.refreshCurrentLocation()
            }.onSuccess {
                updateState { state ->
                    state.copy(
                        isRefreshing = false,
                        uiEvents = state.uiEvents + PeopleAtLocationUiEvent.OnSaveSuccess
                    )
                }
            }.onFailure { throwable ->
                if (throwable is CancellationException) throw throwable

                updateState { state ->
                    state.copy(
                        isRefreshing = false,
                        isErrorLoading = true
                    )
                }

                crashlyticsRepository.log(throwable)
            }
        }
    }

    /**
     * This removes every queued entry equal to event, not just the first one.
     */
    fun eventHandled(event: PeopleAtLocationUiEvent) {
        updateState { state ->
            state.copy(
                uiEvents = state.uiEvents.filterNot { it == event }
            )
        }
    }

    // Atomically applies the change to the latest state.
    private fun updateState(update: (PeopleAtLocationUiState) -> PeopleAtLocationUiState) {
        // update retries compare-and-set when another writer interferes, so the lambda may run
        // more than once and must not have side effects.
        _uiState.update(update)
    }
}
