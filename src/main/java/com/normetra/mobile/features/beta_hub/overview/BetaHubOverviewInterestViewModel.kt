/*
 * Keeps the beta-interest toggle state for the overview screen. On creation it reads the current
 * enrollment from the monitoring repository. Each toggle logs analytics, switches to Requesting,
 * and then calls the repository, ending in Loaded or Error. The startup read and any toggle can
 * each write the single state flow. Localized strings are exposed as a separate flow.
 */
package com.normetra.mobile.features.beta_hub.overview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.analytics.BetaHubAnalytics
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.data.repositories.monitoring.WatchtowerMonitoringRepository

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class BetaHubOverviewInterestViewModel(
    private val monitoringRepository: WatchtowerMonitoringRepository,
    private val analytics: BetaHubAnalytics,
    contentfulStringCatalog: ContentfulStringCatalog,
) : ViewModel() {
    companion object {
        val BETA_HUB_OVERVIEW_INTEREST_IDS: Set<ContentfulStringId> =
            OverviewInterestStringsId.entries.map { it.id }.toSet()
    }

    /**
     * Strings are collected only while the UI is subscribed and start as an empty map, so lookups
     * must allow for missing ids until the catalog emits.
     */
    val stringsState: StateFlow<Map<ContentfulStringId, CharSequence>> =
        contentfulStringCatalog.getStrings(BETA_HUB_OVERVIEW_INTEREST_IDS)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = emptyMap(),
            )

    private val _uiState: MutableStateFlow<BetaHubOverviewInterestUiState> =
        MutableStateFlow(BetaHubOverviewInterestUiState.Idle)
    val uiState: StateFlow<BetaHubOverviewInterestUiState> = _uiState.asStateFlow()

    init {
        setBetaInterestState()
    }

    fun setBetaInterestState() {
        viewModelScope.launch {
            try {
                val isEnrolled = monitoringRepository.isInterestedInBeta()
                _uiState.update { BetaHubOverviewInterestUiState.Loaded(isEnrolled) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A failed startup read goes back to Idle, not Error, so no requested value is
                // recorded.
                _uiState.update { BetaHubOverviewInterestUiState.Idle }
            }
        }
    }

    fun enrollIntoBetaInterest(enroll: Boolean) {
        analytics.logBetaHubInterestToggle(enroll)
        // The state is set before the call starts. Overlapping toggles each launch their own call,
        // and whichever finishes last sets the state.
        _uiState.update { BetaHubOverviewInterestUiState.Requesting(enroll) }
        viewModelScope.launch {
            try {
                val isEnrolled = monitoringRepository.enrollIntoBetaInterestFeature(enroll)
                _uiState.update { BetaHubOverviewInterestUiState.Loaded(isEnrolled) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Error keeps the value the user requested, not the previous enrollment.
                _uiState.update { BetaHubOverviewInterestUiState.Error(enroll) }
            }
        }
    }
}
