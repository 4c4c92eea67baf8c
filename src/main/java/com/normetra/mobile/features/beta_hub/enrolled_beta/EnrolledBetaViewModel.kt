/*
 * Loads one beta program's enrolled details and exposes them as a read-only StateFlow that moves
 * between Loading, Loaded and Error. reload first reads the current location once to pick a
 * country for date formatting, then fetches the program details and maps a success through
 * toLocalEnrolledBetaObject. The state stays Loading until reload is called. The logging methods
 * only forward row-click events to the analytics object and never touch the state.
 */
package com.normetra.mobile.features.beta_hub.enrolled_beta

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.analytics.BetaHubAnalytics
import com.normetra.mobile.data.repositories.betahub.BetaHubNetworkResponse
import com.normetra.mobile.data.repositories.betahub.BetaHubRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.network.yodaservice.enums.SsCountry

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class EnrolledBetaViewModel(
    private val repository: BetaHubRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    val programId: String,
    private val analytics: BetaHubAnalytics,
) : ViewModel() {
    /**
     * Starts as Loading; only reload writes it, while uiState is the read-only view given to
     * observers.
     */
    private val _uiState: MutableStateFlow<EnrolledBetaUiState> = MutableStateFlow(EnrolledBetaUiState.Loading)
    val uiState: StateFlow<EnrolledBetaUiState> = _uiState.asStateFlow()

    fun reload() {
        // Only show loading if not already loaded
        if (_uiState.value !is EnrolledBetaUiState.Loaded) {
            _uiState.value = EnrolledBetaUiState.Loading
        }
        // Each call launches a new coroutine and earlier ones are not cancelled, so with
        // overlapping reloads whichever finishes last sets the state.
        viewModelScope.launch {
            try {
                // Get location for date formatting
                val location = locationDetailsRepository.currentLocationFlow.first()
                // A null location, address or country at any step falls back to SsCountry.US.
                val country = location?.location?.address?.country ?: SsCountry.US

                val overviewDetails = repository.getBetaProgramDetails(programId)
                _uiState.value = when (overviewDetails) {
                    is BetaHubNetworkResponse.Success -> {
                        EnrolledBetaUiState.Loaded(
                            overviewDetails.response.toLocalEnrolledBetaObject(country),
                        )
                    }
                    is BetaHubNetworkResponse.Error -> {
                        // A network error yields the same Error state as a thrown exception, so
                        // observers cannot tell the two apart.
                        EnrolledBetaUiState.Error
                    }
                }
            } catch (e: CancellationException) {
                // If the view model is cleared while the loading is happening, the coroutine is cancelled with a
                // cancellation exception. We need to rethrow this exception if we catch all exceptions. If we do not,
                // the coroutine will not be cancelled
                throw e
            } catch (_: Exception) {
                // If details fail setError state
                _uiState.value = EnrolledBetaUiState.Error
            }
        }
    }

    /**
     * This parameter and those of the other log methods shadow the constructor's programId, so the
     * caller's value, not the field, is what gets logged.
     */
    fun logEducationRowClicked(
        programId: String,
        programName: String,
    ) {
        analytics.logEnrolledDetailsScreenEducationRowClicked(programId, programName)
    }

    fun logTermsAgreementRowClicked(
        programId: String,
        programName: String,
    ) {
        analytics.logEnrolledDetailsScreenTermsAgreementRowClicked(programId, programName)
    }

    fun logResourceRowClicked(
        programId: String,
        programName: String,
        resourceId: String,
    ) {
        analytics.logEnrolledDetailsResourceRowClicked(programId, programName, resourceId)
    }

    fun logUnEnrollRowClicked(
        programId: String,
        programName: String,
    ) {
        analytics.logUnEnrollRowClickedInOverviewScreen(programId, programName)
    }
}
