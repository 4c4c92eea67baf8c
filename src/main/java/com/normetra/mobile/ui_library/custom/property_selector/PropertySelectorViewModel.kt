/*
 * Keeps a state flow of valid locations and the current sid, and passes selection changes to the
 * sid repository. Once created, it combines the account's locations with the repository's sid
 * stream. It replaces the whole state on each emission, so collectors always get a full,
 * consistent snapshot.
 */
package com.normetra.mobile.ui_library.custom.property_selector

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.extensions.isValid
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class PropertySelectorViewModel(
    private val userAccountRepository: UserAccountRepository,
    private val sidRepository: SidRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(PropertySelectorUiState())
    val uiState: StateFlow<PropertySelectorUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // A null account maps to an empty list, so the state still updates when there is no
            // account.
            val sidsWithLabelsFlow = userAccountRepository.userAccountFlow
                .map { userAccount ->
                    userAccount?.locations.orEmpty()
                }

            val currentSidFlow = sidRepository.sidObservable

            // combine waits until both flows have emitted once, then recomputes on a change from
            // either; invalid locations are filtered out here.
            sidsWithLabelsFlow.combine(currentSidFlow) { sids, sid ->
                PropertySelectorUiState(
                    locations = sids.filter { it.isValid() },
                    currentSid = sid
                )
            }.collect { propertySelectorUiState ->
                _uiState.value = propertySelectorUiState
            }
        }
    }

    /**
     * Updates the selected sid unless it is already the current one
     */
    fun onSidSelected(sid: String) {
        // Checks against the last collected state, so before the first combined emission it
        // compares with the default state's sid.
        val currentSid = _uiState.value.currentSid
        if (currentSid != sid) {
            sidRepository.updateSid(sid)
        }
    }

    fun logScreenViewedAnalytics() {
        Analytics.logEvent(AnalyticsEvent.Dashboard_Property_List_Viewed)
    }
}
