/*
 * Loads the details of a finished beta program into a state flow. The flow starts in Loading and
 * moves to Loaded or Error. Nothing is fetched until reload is called. Each call reads the current
 * location once to choose the country for date formatting, then fetches the program by programId.
 * Both results and any non-cancellation exception are mapped onto the flow. The two log methods
 * send analytics events separately from this state.
 */
package com.normetra.mobile.features.beta_hub.end_of_beta

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.BetaHubAnalytics
import com.normetra.mobile.data.repositories.betahub.BetaHubNetworkResponse
import com.normetra.mobile.data.repositories.betahub.BetaHubRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.utils.extensions.toDayMonthYearFormat
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Loads the details of a finished beta program (the program id comes in as [serial]).
 */
class BetaHubEndOfBetaViewModel(
    private val locationDetailRepository: LocationDetailsRepository,
    serial: String,
    private val betaHubRepository: BetaHubRepository,
    private val analytics: BetaHubAnalytics
) : ViewModel() {

    val programId: String = serial

    /**
     * Starts as Loading, so the screen shows loading until the first reload completes.
     */
    private val _uiState = MutableStateFlow<BetaHubEndOfBetaUiState>(BetaHubEndOfBetaUiState.Loading)
    val uiState: StateFlow<BetaHubEndOfBetaUiState> = _uiState.asStateFlow()

    fun reload(showLoading: Boolean) {
        // With showLoading false, the current state, such as Loaded, stays visible until the new
        // result replaces it.
        if (showLoading) _uiState.value = BetaHubEndOfBetaUiState.Loading
        // Each call starts its own coroutine. Overlapping reloads each write their result, and
        // whichever finishes last wins.
        viewModelScope.launch {
            try {
                // Takes one value from the location flow and waits for the first emission if none
                // has come yet.
                val location = locationDetailRepository.currentLocationFlow.first()
                // A null location or a missing country formats the dates as SsCountry.US.
                val country = location?.location?.address?.country ?: SsCountry.US
                when (val result = betaHubRepository.getBetaProgramDetails(programId)) {
                    is BetaHubNetworkResponse.Success -> {
                        val program = result.response
                        // A null end date or signed date is shown as an empty string, not left
                        // null.
                        _uiState.value = BetaHubEndOfBetaUiState.Loaded(
                            programId = program.programId,
                            displayName = program.displayName,
                            programName = program.programName,
                            betaAgreementUrl = program.termsAndServicesUrl,
                            endOfBetaDate = program.endOfBetaDate?.toDayMonthYearFormat(country).orEmpty(),
                            betaAgreementSignedDate = program.betaAgreementSignedDate?.toDayMonthYearFormat(country).orEmpty(),
                            isEnrolled = program.isEnrolled
                        )
                    }
                    is BetaHubNetworkResponse.Error -> _uiState.value = BetaHubEndOfBetaUiState.Error
                }
            } catch (e: CancellationException) {
                // On the JVM, Kotlin's coroutine CancellationException is this class. Rethrowing
                // it keeps a cancelled scope from being reported as Error.
                throw e
            } catch (_: Exception) {
                // Any other failure, including one from the location flow, ends in the same Error
                // state as a failed response.
                _uiState.value = BetaHubEndOfBetaUiState.Error
            }
        }
    }

    fun logScreenViewed(programName: String) {
        // Always logs this view model's programId. Only the program name comes from the caller.
        analytics.logCompletedBetaScreenViewed(programId = programId, programName = programName)
    }

    fun logTermServiceRowClicked(id: String, name: String) {
        // Unlike logScreenViewed, this logs the id passed in, not programId.
        analytics.logCompletedBetaScreenTermsServiceRowClicked(programId = id, programName = name)
    }
}
