/*
 * Builds the state for a location settings screen. On first subscription it reads the current
 * location once, loads pin settings when allowed, and publishes a Loaded state with feature access
 * flags, or Error when there is no location. That base state sits in a private MutableStateFlow
 * and is combined with pending one-shot events, practice mode status and an automatic-matching
 * value derived from account ownership. Each emission from any of these inputs overwrites those
 * fields on a copy of the base state. The screen must call eventHandled after consuming an event,
 * and deleting automatic matching history reports its outcome only as an event.
 */
package com.normetra.mobile.features.settings.location.new_location

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.data.models.extensions.hasBaseStation
import com.normetra.mobile.data.models.extensions.isActiveAndMonitoring
import com.normetra.mobile.data.models.extensions.isOwnerOfLocation
import com.normetra.mobile.data.repositories.MonitoringStatusRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.ProfilesRepository
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.service.PcsServiceRepository
import com.normetra.mobile.features.outdoor_monitoring.ui.automatic_matching.LocationSettingAutomaticMatching
import com.normetra.mobile.features.outdoor_monitoring.ui.automatic_matching.toLocationSettingUIState
import com.normetra.mobile.features.settings.location.new_location.screens.pins.repository.PinsRepository
import com.normetra.mobile.network.yodaservice.common.PinSettings
import com.normetra.mobile.network.yodaservice.requests.toContactPairs
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.network.yodaservice.responses.UserAccount
import com.normetra.mobile.network.yodaservice.responses.isEmpty
import com.normetra.mobile.network.yodaservice.responses.toFormattedAddress
import com.normetra.mobile.utils.feature_flags.SettingsAccessUtility
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class LocationSettingsViewModel(
    private val locationDetailsRepository: LocationDetailsRepository,
    private val pinsRepository: PinsRepository,
    private val pcsService: PcsServiceRepository,
    private val profilesRepository: ProfilesRepository,
    private val userAccountRepository: UserAccountRepository,
    monitoringStatusRepository: MonitoringStatusRepository,
    private val outdoorMonitoringAnalytics: OutdoorMonitoringAnalytics,
    private val appFeatures: AppFeatures,
) : ViewModel() {
    /**
     * Last built base data, filled by initLocationSettingsData; the delete flow copies it, so its
     * deleting flag is layered on whatever was loaded last.
     */
    private var uiStateData = LocationSettingsUiStateData()

    private val _uiState: MutableStateFlow<LocationSettingsUiState> =
        MutableStateFlow(LocationSettingsUiState.Loading)

    /**
     * Events not yet consumed by the screen; several can be pending at once.
     */
    private val events: MutableStateFlow<List<EditLocationSettingsUiEvent>> =
        MutableStateFlow(emptyList())

    /**
     * combine emits only after all four inputs have emitted at least once; until then stateIn
     * supplies Loading. With WhileSubscribed the upstream restarts after subscribers return, and
     * onStart then runs initLocationSettingsData again, reloading the location data.
     */
    val uiState: StateFlow<LocationSettingsUiState> =
        combine(
            _uiState,
            events,
            monitoringStatusRepository.practiceModeStatus,
            automaticMatchingFlow(
                userAccountRepository.userAccountFlow,
                locationDetailsRepository.currentLocationFlow
            )
        ) { state, events, practiceModeStatus, isAutomaticMatchingListed ->
            if (state is LocationSettingsUiState.Loaded)
                // Only Loaded states receive the live fields; Loading and Error pass through
                // unchanged. automaticMatchingAccess is re-read from appFeatures on every
                // emission, replacing the value set during init.
                state.copy(
                    locationSettingsUiStateData = state.locationSettingsUiStateData.copy(
                        locationSettingsAccess = state.locationSettingsUiStateData.locationSettingsAccess.copy(
                            automaticMatchingAccess = appFeatures.isFeatureAvailable(AppFeature.AUTOMATIC_MATCHING)
                        ),
                        isInPracticeMode = practiceModeStatus,
                        automaticMatching = isAutomaticMatchingListed,
                    ),
                    event = events,
                )
            else state
        }
            .onStart { initLocationSettingsData() }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                LocationSettingsUiState.Loading
            )

    fun eventHandled(event: EditLocationSettingsUiEvent) {
        // filterNot drops every entry equal to event, so duplicates of the same event are cleared
        // together.
        events.value = events.value.filterNot { it == event }
    }

    /**
     * Launched in viewModelScope rather than in the collector's scope, so leaving the screen does
     * not cancel a load already in progress.
     */
    private fun initLocationSettingsData() = viewModelScope.launch {
        // Only the first value is read; later location changes do not rebuild this data. A null
        // first value, or a flow that completes empty, leads to Error.
        val locationDetails = locationDetailsRepository.currentLocationFlow.firstOrNull()

        if (locationDetails == null) {
            _uiState.value = LocationSettingsUiState.Error
            return@launch
        }

        val accessToPins = SettingsAccessUtility.hasAccessToPins(locationDetails)
        // Pins are fetched only when SettingsAccessUtility allows it, using cached data (refresh =
        // false). A failure is logged and treated as no pins, so the screen still loads.
        val settings: PinSettings? = if (!accessToPins) {
            null
        } else {
            try {
                pinsRepository.getPinGroup(locationDetails, refresh = false)
            } catch (e: Throwable) {
                // Cancellation is rethrown so the coroutine still stops instead of continuing with
                // null pins.
                if (e is CancellationException) throw e
                Timber.w(e, "Failed to load pins")
                null
            }
        }

        // Counts custom pins whose value is non-empty; null entries count as none. For example,
        // custom pins "1234", "" and null give 1; a master of "1111" with a null duress gives 1;
        // pins = 2.
        val customPinsCount = settings?.customPins?.count { !it?.pin.isNullOrEmpty() } ?: 0
        val userPinsCount =
            (if (!settings?.master?.pin.isNullOrEmpty()) 1 else 0) +
                    (if (!settings?.duress?.pin.isNullOrEmpty()) 1 else 0)

        // Missing optional fields become empty strings, empty lists or 0. Negative adult and child
        // counts clamp to 0, and empty contacts are dropped before pairing.
        val settingsData = LocationSettingsData(
            locationName = locationDetails.location.name,
            planName = locationDetails.location.capabilityPlanName,
            address = locationDetails.location.address?.toFormattedAddress() ?: "",
            notes = locationDetails.location.dispatcherInfo?.notes ?: "",
            numAdults = locationDetails.location.dispatcherInfo?.numAdults?.coerceAtLeast(0) ?: 0,
            numChildren = locationDetails.location.dispatcherInfo?.numChildren?.coerceAtLeast(0) ?: 0,
            primaryContacts = locationDetails.location.contacts?.primaryContacts
                ?.filterNot { it.isEmpty() }?.toContactPairs() ?: emptyList(),
            secondaryContacts = locationDetails.location.contacts?.secondaryContacts
                ?.filterNot { it.isEmpty() }?.toContactPairs() ?: emptyList(),
            safeWord = locationDetails.location.dispatcherInfo?.safeWord ?: "",
            timeZone = locationDetails.location.timeZone,
            pins = customPinsCount + userPinsCount
        )
        // Location information is enabled only when the location has a base station and is active
        // and monitoring; every other flag mirrors a feature availability check.
        val locationSettingsAccess = LocationSettingsAccess(
            locationInformationEnabled = locationDetails.hasBaseStation()
                && locationDetails.isActiveAndMonitoring(),
            locationInformationAccess = appFeatures.isFeatureAvailable(AppFeature.ADDRESS),
            locationNameAccess = appFeatures.isFeatureAvailable(AppFeature.LOCATION_NAME),
            dispatchNotesAccess = appFeatures.isFeatureAvailable(AppFeature.DISPATCH_NOTES),
            timeZoneAccess = appFeatures.isFeatureAvailable(AppFeature.TIMEZONE),
            safeWordAccess = appFeatures.isFeatureAvailable(AppFeature.SAFEWORD),
            pinsAccess = appFeatures.isFeatureAvailable(AppFeature.PINS),
            emergencyContactsAccess = appFeatures.isFeatureAvailable(AppFeature.PRIMARY_CONTACTS),
            practiceModeAccess = appFeatures.isFeatureAvailable(AppFeature.PRACTICE_MODE),
            monitoringCertificateAccess = appFeatures.isFeatureAvailable(AppFeature.MONITORING_CERTIFICATE),
            permittingAccess = appFeatures.isFeatureAvailable(AppFeature.PERMITS),
            clickToCancelAccess = appFeatures.isFeatureAvailable(AppFeature.PLAN_AND_BILLING),
            dataPrivacyAccess = appFeatures.isFeatureAvailable(AppFeature.DATA_PRIVACY),
            automaticMatchingAccess = appFeatures.isFeatureAvailable(AppFeature.AUTOMATIC_MATCHING),
        )
        // Stored before publishing so later copies in the delete flow start from the loaded data.
        uiStateData = uiStateData.copy(
            currentLocationData = settingsData,
            locationSettingsAccess = locationSettingsAccess,
        )

        _uiState.value = LocationSettingsUiState.Loaded(uiStateData)
    }

    /**
     * Emits true only when both the account and the location are present and the account owns the
     * location.
     */
    private fun automaticMatchingFlow(
        userAccountFlow: Flow<UserAccount?>,
        locationFlow: Flow<LocationDetails?>
    ) =
        combine(userAccountFlow, locationFlow) { account, location ->
            account != null && location != null && account.isOwnerOfLocation(location)
        }
            .transformLatest {
                // transformLatest cancels the previous service subscription whenever ownership
                // changes. Owners follow the service flow, with a null service mapped to a default
                // value; non-owners get a single default value.
                emitAll(if (it) pcsService.getService().map {
                    it?.toLocationSettingUIState() ?: LocationSettingAutomaticMatching()
                }
                else flowOf(
                    LocationSettingAutomaticMatching()
                ))
            }

    /**
     * Publishes the deleting flag immediately so the screen can show progress. The state becomes
     * Loaded even if it was Loading or Error before.
     */
    fun deleteAutomaticMatchingHistory() {
        _uiState.value = LocationSettingsUiState.Loaded(
            uiStateData.copy(isDeletingAutomaticMatchingHistory = true)
        )

        viewModelScope.launch {
            try {
                // Steps run in order, and a throw skips the rest: profiles are reset and analytics
                // are sent only after the history deletion succeeds.
                pcsService.deleteBiometricHistory()
                profilesRepository.reset()
                outdoorMonitoringAnalytics.automaticMatchingHistoryDeleted()
                events.update { it + EditLocationSettingsUiEvent.OnAutomaticMatchingHistoryDeleted }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so it propagates instead of being reported as a failed
                // deletion.
                throw e
            } catch (e: Exception) {
                // Any other exception becomes a failure event for the screen.
                events.update { it + EditLocationSettingsUiEvent.OnAutomaticMatchingHistoryDeleteFailed }
            } finally {
                // Runs on success, on failure and on cancellation, so the deleting flag is always
                // cleared.
                _uiState.value = LocationSettingsUiState.Loaded(
                    uiStateData.copy(isDeletingAutomaticMatchingHistory = false)
                )
            }
        }
    }
}
