/*
 * Turns beta program data into the overview screen's state, exposed as StateFlows for the UI. A
 * private loading flag drives uiState: while it is true the state is Loading, and once it is false
 * the country is read from the location repository and each beta programs response is mapped to
 * Error, Loaded or Loading. reload is the only code shown that clears the flag, after
 * loadBetaSummaries returns, so uiState stays Loading until reload has been called. The overview
 * strings are looked up once for the fixed id set.
 */
package com.normetra.mobile.features.beta_hub.overview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.analytics.BetaHubAnalytics
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.data.repositories.betahub.BetaHubNetworkResponse
import com.normetra.mobile.data.repositories.betahub.BetaHubRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class BetaHubOverviewViewModel(
    private val repository: BetaHubRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val analytics: BetaHubAnalytics,
    contentfulStringCatalog: ContentfulStringCatalog,
) : ViewModel() {
    companion object {
        /**
         * Holds the id of every OverviewStringsId entry, so adding an entry there adds it to the
         * strings request.
         */
        val BETA_HUB_OVERVIEW_IDS: Set<ContentfulStringId> = OverviewStringsId.entries.map {
            it.id
        }.toSet()
    }

    val stringsState: StateFlow<Map<ContentfulStringId, CharSequence>> = contentfulStringCatalog
        .getStrings(BETA_HUB_OVERVIEW_IDS)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = emptyMap(),
        )

    /**
     * Starts true so the first collector sees Loading until a reload finishes.
     */
    private val isLoadingFlow = MutableStateFlow(true)

    /**
     * flatMapLatest cancels the previous inner flow whenever the flag changes, so a reload that
     * sets it true drops the old program stream.
     */
    val uiState: StateFlow<BetaHubOverviewUiState> = isLoadingFlow.flatMapLatest { isLoading ->
        if (isLoading) {
            flowOf(BetaHubOverviewUiState.Loading)
        } else {
            // Falls back to the US when no location country is known
            val currentCountry = locationDetailsRepository.currentLocationFlow
                .firstOrNull()?.location?.address?.country ?: SsCountry.US

            // The country is read once per switch of the flag to false, so later location changes
            // do not reach already mapped programs.
            repository.getBetaPrograms().map { response ->
                when (response) {
                    is BetaHubNetworkResponse.Error -> BetaHubOverviewUiState.Error
                    is BetaHubNetworkResponse.Success -> BetaHubOverviewUiState.Loaded(response.response.map { it.toLocalOverviewScreenModel(currentCountry) })
                    // A null response is treated as not yet loaded.
                    null -> BetaHubOverviewUiState.Loading
                }
            }
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = BetaHubOverviewUiState.Loading,
    )

    fun reload(showLoadingIndicator: Boolean) {
        // With false the current state stays on screen; the later update to false changes nothing,
        // since StateFlow ignores equal values.
        if (showLoadingIndicator) {
            isLoadingFlow.update { true }
        }

        viewModelScope.launch {
            repository.loadBetaSummaries()
            isLoadingFlow.update { false }
        }
    }

    fun logScreenViewedAnalytics() {
        analytics.logBetaHubOverviewViewed()
    }
}
