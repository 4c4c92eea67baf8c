/*
 * Loads one beta program's details for a re-enrollment screen and exposes them as a state flow,
 * with analytics hooks. reload sets Loading, reads one location snapshot to pick a country for
 * date formatting, fetches the program, and maps success to Loaded and any failure to Error.
 * logReEnrollRowClicked reads that shared state, so it logs only after a successful load.
 */
package com.normetra.mobile.features.beta_hub.reenroll

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.BetaHubAnalytics
import com.normetra.mobile.data.repositories.betahub.BetaHubNetworkResponse
import com.normetra.mobile.data.repositories.betahub.BetaHubRepository
import com.normetra.mobile.data.repositories.betahub.data.BetaProgramDetailsLocal
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.utils.extensions.toDayMonthYearFormat
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class BetaHubReenrollViewModel(
    private val repository: BetaHubRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val analytics: BetaHubAnalytics,
    val programId: String
) : ViewModel() {

    /**
     * Starts as Loading and changes only when reload runs, so nothing loads until a caller invokes
     * reload.
     */
    private val _uiState = MutableStateFlow<BetaHubReenrollUiState>(BetaHubReenrollUiState.Loading)
    internal val uiState: StateFlow<BetaHubReenrollUiState> = _uiState.asStateFlow()

    fun reload() {
        _uiState.value = BetaHubReenrollUiState.Loading
        viewModelScope.launch {
            try {
                // first() takes a single snapshot, so a later location change does not reformat
                // the dates until reload runs again.
                val location = locationDetailsRepository.currentLocationFlow.first()
                // Fall back to US formatting when the location has no known country
                val country = location?.location?.address?.country ?: SsCountry.US

                when (val result = repository.getBetaProgramDetails(programId)) {
                    is BetaHubNetworkResponse.Success -> {
                        // If the response is not this type, the cast throws and the catch below
                        // turns it into Error.
                        val program = result.response as BetaProgramDetailsLocal
                        _uiState.value = program.toLocalReEnrollScreenModel(country)
                    }
                    is BetaHubNetworkResponse.Error -> {
                        _uiState.value = BetaHubReenrollUiState.Error
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancellation, for example when viewModelScope is cleared, is
                // not reported as an Error state.
                throw e
            } catch (_: Exception) {
                _uiState.value = BetaHubReenrollUiState.Error
            }
        }
    }

    /**
     * Uses the passed-in id and name rather than the loaded state, so it can be called before
     * loading finishes.
     */
    fun logScreenViewed(programId: String, programName: String) {
        analytics.logReEnrollDetailOverviewScreenViewed(
            programId = programId,
            programName = programName
        )
    }

    fun logReEnrollRowClicked() {
        // Skips logging while Loading or after Error.
        val loaded = _uiState.value as? BetaHubReenrollUiState.Loaded ?: return
        analytics.logReEnrollIntoBetaClicked(
            programId = loaded.programId,
            programName = loaded.programName
        )
    }

}

internal fun BetaProgramDetailsLocal.toLocalReEnrollScreenModel(country: SsCountry): BetaHubReenrollUiState.Loaded {
    return BetaHubReenrollUiState.Loaded(
        programId = programId,
        displayName = displayName,
        programName = programName,
        unenrolledDate = requireNotNull(unEnrollmentDate)
            .toDayMonthYearFormat(country),
        betaAgreementSignedDate = betaAgreementSignedDate?.toDayMonthYearFormat(country),
        betaAgreementPdfUrl = termsAndServicesUrl
    )
}
