package com.normetra.mobile.features.dashboard.overview2

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.models.extensions.getValidLocations
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.app_communication.AppCommunicationRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.features.dashboard.DashboardRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * State of the dashboard toolbar: the account's locations with the current one, the refresh flag
 * and the inbox count. Locations that the property selector has not shown yet count as new until
 * it is opened.
 */
class DashboardToolbarViewModel(
    private val userRepository: UserAccountRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val sidRepository: SidRepository,
    private val appCommunicationRepository: AppCommunicationRepository,
    private val dashboardRepository: DashboardRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val userPreferences: SharedPreferences,
) : ViewModel() {

    private val _uiState = MutableStateFlow(DashboardToolbarUiState())
    val uiState: StateFlow<DashboardToolbarUiState> = _uiState.asStateFlow()

    private var job: Job? = null

    /** Starts collecting once; later calls do nothing while the first collection runs. */
    fun start() {
        if (job?.isActive == true) return
        job = viewModelScope.launch {
            // The inbox count reads the current location's communications, fetched again for each location.
            launch {
                locationDetailsRepository.currentLocationFlow.filterNotNull()
                    .distinctUntilChangedBy { it.location.locationId }
                    .collect { location ->
                        runCatching { appCommunicationRepository.fetchCommunications(location) }
                            .onFailure { crashlyticsRepository.log(it) }
                    }
            }
            combine(
                userRepository.userAccountFlow,
                sidRepository.sidFlow,
                dashboardRepository.refreshInProgress,
                appCommunicationRepository.unreadMessagesCount.onStart { emit(0) },
            ) { userAccount, sid, refreshInProgress, unreadCount ->
                val locations = userAccount?.getValidLocations().orEmpty()
                DashboardToolbarUiState(
                    locations = locations,
                    currentLocationId = sid,
                    refreshInProgress = refreshInProgress,
                    noActiveLocations = locations.none { it.isActive },
                    haveNewLocations = locations.any { it.locationId !in seenLocationIds() },
                    inboxUiState = DashboardToolbarInboxUiState(
                        messageCount = unreadCount,
                        showMessageCount = unreadCount > 0,
                    ),
                )
            }.collect { _uiState.value = it }
        }
    }

    /** The selector has shown every current location, so none of them is new any more. */
    fun onPropertySelectorShown() {
        val ids = _uiState.value.locations.map { it.locationId }.toSet()
        userPreferences.edit().putStringSet(KEY_SEEN_LOCATIONS, seenLocationIds() + ids).apply()
        _uiState.value = _uiState.value.copy(haveNewLocations = false)
    }

    /** Switches to another location and refreshes the dashboard; the current one is ignored. */
    fun selectLocation(locationId: String) {
        if (locationId == _uiState.value.currentLocationId) return
        sidRepository.updateSid(locationId)
        dashboardRepository.requestRefresh()
    }

    private fun seenLocationIds(): Set<String> =
        userPreferences.getStringSet(KEY_SEEN_LOCATIONS, emptySet()).orEmpty()

    private companion object {
        const val KEY_SEEN_LOCATIONS = "dashboard_toolbar_seen_locations"
    }
}
