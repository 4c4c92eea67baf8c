package com.normetra.mobile.features.dashboard

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.models.extensions.hasLocation
import com.normetra.mobile.data.models.extensions.hasOnlyOneInactiveLocationWithBaseStation
import com.normetra.mobile.data.models.extensions.isSS3
import com.normetra.mobile.data.models.extensions.isValid
import com.normetra.mobile.data.models.extensions.toCommon
import com.normetra.mobile.data.models.extensions.validLocations
import com.normetra.mobile.data.models.local.enums.EventType
import com.normetra.mobile.data.models.notifications.PushNotificationData
import com.normetra.mobile.data.repositories.ConnectivityRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.automations.AutomationsRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.geofencing.GeofenceRepository
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmExperienceRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.locationAlarmState.LocationAlarmStateRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.demo.DemoMode
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isCommonActivityEvent
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isPersonOnPropertyEvent
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.ProfilesRepository
import com.normetra.mobile.network.common.exceptions.BackendErrorSS2Exception
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.network.yodaservice.responses.UserAccount
import com.normetra.mobile.services.socketlink.Event
import com.normetra.mobile.utils.view_tracer.ViewTracer
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.future.future
import timber.log.Timber

@Suppress("LongParameterList", "TooManyFunctions")
class DashboardViewModel(
    private val sidRepository: SidRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val userAccountRepository: UserAccountRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val locationAlarmStateRepository: LocationAlarmStateRepository,
    private val interactiveAlarmExperienceRepository: InteractiveAlarmExperienceRepository,
    private val profilesRepository: ProfilesRepository,
    private val viewTracer: ViewTracer,
    private val connectivityRepository: ConnectivityRepository,
    private val automationsRepository: AutomationsRepository,
    private val eventsRepository: EventsRepository,
    private val devicesRepository: DevicesRepository,
    private val geofenceRepository: GeofenceRepository,
    private val miscPrefs: SharedPreferences,
    private val overviewV2EnabledUseCase: OverviewV2EnabledUseCase,
) : ViewModel() {

    private val _uiState = MutableStateFlow(DashboardUiState(loadingState = DashboardLoadingState.SPLASH))
    val uiState = _uiState.asStateFlow()
    val uiStateLiveData = _uiState.asLiveData()

    private val _events = MutableStateFlow(emptyList<DashboardUiEvent>())
    val events = _events.asStateFlow()
    val eventsLiveData = _events.asLiveData()

    init {
        viewModelScope.launch {
            monitorSelectedLocation()
        }
    }

    fun checkPushNotificationForDirectLaunchToLivePlayer(pushNotificationData: PushNotificationData?) {
        viewModelScope.launch {
            val pushData = pushNotificationData ?: return@launch
            val eventId = pushData.eventId ?: return@launch
            val pushEvent = getPushEvent(eventId) ?: return@launch
            if (notificationShouldLaunchOdmonRecording(pushData, pushEvent)) {
                val clipUuid = getPushNotificationClipUuid(pushData, pushEvent)
                _events.update { it + DashboardUiEvent.LaunchLivePlayer(pushEvent, clipUuid) }
            }
        }
    }

    fun shouldHandlePushNotification(loggedUserID: String?, pushNotificationData: PushNotificationData?): Boolean {
        return pushNotificationData != null &&
            (loggedUserID == pushNotificationData.userId || userHasLocation(pushNotificationData.accountSid))
    }

    private suspend fun getPushEvent(eventId: Long): Event? {
        return try {
            // Falls back to fetching the event by its id as a string when it is not stored
            // locally; the 150 ms delay runs only after that fetch.
            return eventsRepository.getEventById(eventId) ?: eventsRepository.refreshEvent(eventId.toString()).also {
                delay(150L)
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            crashlyticsRepository.log(ex)
            null
        }
    }

    /* Waits for event data load before performing ODMON related operations */
    fun takePushNotificationActionAfterEventDataLoad(pushNotificationData: PushNotificationData?) {
        viewModelScope.launch {
            val pushData = pushNotificationData ?: return@launch
            val eventId = pushData.eventId ?: return@launch
            val pushEvent = getPushEvent(eventId) ?: return@launch
            _events.update { it + DashboardUiEvent.HandlePushNotification(pushData, pushEvent) }
        }
    }

    @SuppressWarnings("TooGenericExceptionCaught")
    fun initUser(forceUpdate: Boolean, isLaunchedFromLogin: Boolean, isNoConnectionDisplayed: Boolean): Job {
        return viewModelScope.launch {
            if (!forceUpdate && !isNoConnectionDisplayed) {
                initWithCachedLocation(forceUpdate)
            }
            try {
                val userAccount = userAccountRepository.getUserAccountFlow().firstOrNull()
                if (userAccount == null) {
                    // A missing account still clears the loading state, with null account and
                    // content.
                    updateUiState(null, null)
                } else {
                    updateUiState(
                        userAccount,
                        getDashboardContent(userAccount, isLaunchedFromLogin, forceUpdate, this)
                    )
                }
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Exception) {
                crashlyticsRepository.log(ex)
                updateUiStateWithErrorMessage(ex.message.orEmpty())
            }
            emitRefreshDataCompletedEvent()
        }
    }

    @Suppress("TooGenericExceptionCaught")
    fun reinitializeGeofencesOnAppLaunch() {
        try {
            geofenceRepository.reinitializeGeofencesOnAppLaunch()
        } catch (ex: Throwable) {
            if (ex is CancellationException) {
                throw ex
            }
            Timber.e(ex)
        }
    }

    private fun emitRefreshDataCompletedEvent() {
        _events.update { it + DashboardUiEvent.RefreshUserDataCompleted }
    }

    private fun updateUiState(userAccount: UserAccount?, content: DashboardContent?) {
        _uiState.update { s ->
            s.copy(
                loadingState = DashboardLoadingState.NONE,
                userAccount = userAccount,
                content = content,
                counter = s.counter + 1
            )
        }
    }

    /**
     * Chooses what the dashboard shows: NoActiveLocations wins over everything, then MainContent
     * when details load, else NoSystem. Any non-cancellation failure becomes OnGetUserDataError
     * instead of propagating.
     */
    private suspend fun getDashboardContent(
        userAccount: UserAccount,
        isLaunchedFromLogin: Boolean,
        forceUpdate: Boolean,
        coroutineScope: CoroutineScope,
    ): DashboardContent {
        try {
            // Runs before the location lookup so that getLocationDetails reads the sid this may
            // have switched to an alarming location.
            checkAndSwitchToAlarmingLocationIfNeeded()
            val locationDetails = getLocationDetails(userAccount)
            return when {
                userAccount.hasOnlyOneInactiveLocationWithBaseStation() -> {
                    DashboardContent.NoActiveLocations
                }
                locationDetails != null -> {

                    // Profile and automation refreshes are started in the caller's launch scope
                    // and not awaited, so the dashboard content returns without waiting on them;
                    // each swallows its own errors.
                    coroutineScope.launch { refreshProfiles(locationDetails) }
                    coroutineScope.launch { refreshAutomations() }

                    DashboardContent.MainContent(
                        locationDetails = locationDetails,
                        isFromCache = false,
                        isForcedSystemRefresh = forceUpdate,
                        fetchTabNotifications = !overviewV2EnabledUseCase()
                    )
                }
                else -> {
                    val isGreenAppleEnabled = remoteConfigRepository.isGreenAppleEnabled(
                        userAccount.profile.country.toCommon()
                    )
                    if (isGreenAppleEnabled && isLaunchedFromLogin) {
                        _events.update { it + DashboardUiEvent.WelcomeNewUser }
                        // Gives collectors a chance to see WelcomeNewUser before the state update
                        // that follows.
                        yield()
                    }
                    DashboardContent.NoSystem
                }
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            Timber.w(ex, "LocationDetails refresh failed")
            return DashboardContent.OnGetUserDataError("GET subscription unavailable")
        }
    }

    private suspend fun refreshProfiles(locationDetails: LocationDetails) {
        try {
            if (locationDetails.isLocationEligibleForOutDoorMonitoring()) {
                profilesRepository.refresh()
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            crashlyticsRepository.log(ex)
        }
    }

    private suspend fun refreshAutomations() {
        try {
            automationsRepository.refreshAutomations()
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            crashlyticsRepository.log(ex)
        }
    }

    private fun updateUiStateWithErrorMessage(errorMessage: String) {
        _uiState.update { s ->
            s.copy(
                loadingState = DashboardLoadingState.NONE,
                content = DashboardContent.OnGetUserDataError(errorMessage),
                counter = s.counter + 1,
            )
        }
    }

    private suspend fun initWithCachedLocation(forceUpdate: Boolean) {
        val userAccount = userAccountRepository.getUserAccountFlow().firstOrNull()
        val locationDetails = locationDetailsRepository.currentLocationFlow.firstOrNull()
        // The cached details are used only when the system reports pinUnlocked as true; otherwise
        // nothing is shown until the network result.
        if (userAccount != null && locationDetails?.system?.pinUnlocked == true) {
            _uiState.update { s ->
                s.copy(
                    loadingState = DashboardLoadingState.SPINNER,
                    userAccount = userAccount,
                    content = DashboardContent.MainContent(
                        locationDetails = locationDetails,
                        isFromCache = true,
                        isForcedSystemRefresh = forceUpdate,
                        fetchTabNotifications = !overviewV2EnabledUseCase()
                    ),
                    counter = s.counter + 1,
                )
            }
            // Lets collectors render the cached state before the network load begins in the same
            // coroutine.
            yield()
        }
    }

    private suspend fun checkAndSwitchToAlarmingLocationIfNeeded() {
        try {
            val sid = sidRepository.getSidFlow().firstOrNull() ?: return
            val alarmStates = locationAlarmStateRepository.getLocationsAlarmState()

            // A location counts as alarming when either isAlarming is set or its alarmState is
            // ALARM.
            val alarmingSelected = alarmStates.firstOrNull { locationAlarmState ->
                locationAlarmState.locationId == sid &&
                    (locationAlarmState.isAlarming || locationAlarmState.alarmState == AlarmState.ALARM)
            }
            // If the selected location is alarming it stays selected, even when another location
            // is alarming too.
            if (alarmingSelected != null) {
                // Selected location is alarming
                return
            }
            val alarmingOther = alarmStates.firstOrNull { locationAlarmState ->
                locationAlarmState.locationId != sid &&
                    (locationAlarmState.isAlarming || locationAlarmState.alarmState == AlarmState.ALARM)
            }
            // Only the first other alarming location in list order is picked.
            if (alarmingOther != null) {
                // Switch to other alarming location
                sidRepository.updateSid(alarmingOther.locationId)
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            crashlyticsRepository.log(ex)
        }
    }

    fun handleEvent(event: DashboardUiEvent) {
        // Removes every queued event equal to the handled one, so a duplicate data-class event
        // queued twice is cleared in one call; object events such as LocationChanged disappear
        // together.
        _events.value = _events.value.filter { it != event }
    }

    fun onNoActiveLocationsDismissed() {
        // Throws IllegalStateException if called while anything other than NoActiveLocations is
        // displayed.
        check(_uiState.value.content == DashboardContent.NoActiveLocations)
        _uiState.update { s -> s.copy(content = DashboardContent.NoSystem) }
    }

    /**
     * Never completes while the sid flow is active; runs for the ViewModel's lifetime from init.
     * Only MainContent is compared, so a sid change during other content emits nothing.
     */
    private suspend fun monitorSelectedLocation() {
        sidRepository.getSidFlow()
            .filterNotNull()
            .collect { sid ->
                val state = _uiState.value
                val content = state.content
                if (content is DashboardContent.MainContent && content.locationDetails.location.locationId != sid) {
                    _events.value += DashboardUiEvent.LocationChanged
                }
            }
    }

    fun onStartViewTracing() {
        viewTracer.startViewTracing(
            AnalyticsEvent.Dashboard_System_Controls_Usable,
            AnalyticsEvent.Dashboard_Lock_Controls_Usable,
            AnalyticsEvent.Dashboard_Temp_Sensors_Usable,
            AnalyticsEvent.Camera_List_Usable,
            AnalyticsEvent.Timeline_Usable,
            AnalyticsEvent.Dashboard_System_Controls_Refresh,
            AnalyticsEvent.Dashboard_Lock_Controls_Refresh,
            AnalyticsEvent.Dashboard_Temp_Sensors_Refresh,
            AnalyticsEvent.Camera_List_Refresh,
            AnalyticsEvent.Timeline_Refresh,
        )
    }

    fun onStartViewTracingRefresh() {
        viewTracer.startViewTracing(
            AnalyticsEvent.Dashboard_System_Controls_Refresh,
            AnalyticsEvent.Dashboard_Lock_Controls_Refresh,
            AnalyticsEvent.Dashboard_Temp_Sensors_Refresh,
            AnalyticsEvent.Camera_List_Refresh,
            AnalyticsEvent.Timeline_Refresh,
        )
    }

    /**
     * Backend-specific errors take precedence; otherwise the network check decides between a
     * generic failure and a no-network one.
     */
    private fun handleRefreshError(retry: LoadFailureRetry, throwable: Throwable) {
        val event = when {
            throwable is BackendErrorSS3Exception ->
                DashboardUiEvent.LoadFailureBackendErrorV3(retry, throwable.error)
            throwable is BackendErrorSS2Exception ->
                DashboardUiEvent.LoadFailureBackendErrorV2(retry, throwable.error)
            connectivityRepository.isNetworkAvailable() ->
                DashboardUiEvent.LoadFailureGeneric(retry, throwable)
            else ->
                DashboardUiEvent.LoadFailureNoNetwork(retry)
        }
        _events.update { it + event }
    }

    /**
     * Errors are reported as a UI event and then rethrown so the returned future also completes
     * exceptionally.
     */
    fun refreshAlarmState(locationDetails: LocationDetails) = viewModelScope.future {
        try {
            locationDetailsRepository.refreshAlarmState(locationDetails)
        } catch (ex: Throwable) {
            if (ex is CancellationException) throw ex
            handleRefreshError(LoadFailureRetry.State, ex)
            throw ex
        }
    }

    fun retryRefresh(retry: LoadFailureRetry) {
        when (retry) {
            LoadFailureRetry.State -> {
                // Does nothing when no current location is held.
                locationDetailsRepository.currentLocation?.let { refreshAlarmState(it) }
            }
        }
    }

    fun onCamerasRefreshed() {
        viewTracer.logViewUsable(AnalyticsEvent.Camera_List_Refresh)
    }

    private suspend fun getLocationDetails(userAccount: UserAccount): LocationDetails? {
        val sid = sidRepository.getSidFlow().firstOrNull()
        val selected = sid?.let { locId ->
            userAccount.locations.find { it.locationId == locId && it.isValid() }
        }
        // A stored sid that no longer matches a valid account location is dropped from the
        // repository and the user is told.
        if (sid != null && selected == null) {
            locationDetailsRepository.remove(sid)
            _events.update { it + DashboardUiEvent.LocationNoLongerActive }
        }
        // Without a valid selection, the first valid location becomes the new sid; with none at
        // all the sid is cleared and null returned, leading to NoSystem.
        val selectedLocation = selected ?: {
            userAccount.validLocations.firstOrNull()?.also {
                sidRepository.updateSid(it.locationId)
            } ?: run {
                sidRepository.updateSid(null)
                null
            }
        }()
        return if (selectedLocation != null) {
            // Waits for the flow's first value after refreshing; it suspends until the flow emits.
            locationDetailsRepository.refreshCurrentLocation()
            locationDetailsRepository.currentLocationFlow.first()
        } else {
            null
        }
    }

    fun getCurrentLocationDetails(): LocationDetails? =
        locationDetailsRepository.currentLocation

    fun demoMode() = DemoMode.getEnabled()

    fun getUserAccount(): UserAccount? = userAccountRepository.getUserAccount()

    fun navigateToRfInterferenceContentfulFlow() {
        _events.update { it + DashboardUiEvent.LaunchContentfulFlow("2ktSL7YDKJLPZiWFyTuTfg") }
    }

    fun isSs3(locationDetails: LocationDetails): Boolean = locationDetails.isSS3()

    /* ODMON notification related operations */
    private fun notificationShouldLaunchOdmonRecording(pushData: PushNotificationData, pushEvent: Event): Boolean =
        remoteConfigRepository.odmPnDirectlyLaunchesRecording &&
            pushData.isMotionEvent() &&
            pushEvent.hasVideo() &&
            (pushEvent.pcsMetadata.isCommonActivityEvent() || pushEvent.pcsMetadata.isPersonOnPropertyEvent())

    private fun getPushNotificationClipUuid(pushData: PushNotificationData, pushEvent: Event): String {
        // Prefers cameraUuid, then initiatedByCamera; either is used only if a clip in the event
        // has that uuid.
        val cameraUuid = pushData.cameraUuid ?: pushData.initiatedByCamera
        val cameraUuidExistsInClipList = pushEvent.video.clips.any { it.uuid == cameraUuid }

        return if (cameraUuid != null && cameraUuidExistsInClipList) {
            cameraUuid
        } else {
            // Fallback to video started by if the PN data has no camera uuid matching a clip
            pushEvent.videoStartedBy
        }
    }

    fun onSocketEvent(event: Event) {
        viewModelScope.launch {
            val locationDetails = locationDetailsRepository.currentLocationFlow.firstOrNull() ?: return@launch
            val shouldDisplayInteractiveAlarmScreen =
                interactiveAlarmExperienceRepository.isLocationEligibleForAlarmScreen(locationDetails)
            val eventType = event.getEventType()
            // ALARM_CANCEL and ALARM_STOP count as alarm events along with ALARM.
            val isAlarmEvent = eventType == EventType.ALARM ||
                eventType == EventType.ALARM_CANCEL ||
                eventType == EventType.ALARM_STOP
            _events.update { it + DashboardUiEvent.HandleSocketEvent(event, shouldDisplayInteractiveAlarmScreen, isAlarmEvent) }
        }
    }

    /**
     * Reads the account from the current UI state first; only when that is null does it block the
     * calling thread to read the account flow. A null locationId is always false.
     */
    fun userHasLocation(locationId: String?): Boolean = if (locationId == null) {
        false
    } else {
        uiState.value.userAccount?.hasLocation(locationId)
            ?: runBlocking {
                userAccountRepository.getUserAccountFlow().firstOrNull()?.hasLocation(locationId) == true
            }
    }

    fun useAppInbox(locationDetails: LocationDetails?) = if (locationDetails?.isSS3() == true) {
        remoteConfigRepository.useAppInboxSS3
    } else {
        remoteConfigRepository.useAppInboxSS2
    }

    fun refreshSs3Sensors(forceUpdate: Boolean) = viewModelScope.future {
        devicesRepository.refreshSs3Sensors(forceUpdate)
        devicesRepository.getSs3SensorsFlow().first()
    }

    fun getSs3Sensors() = viewModelScope.future {
        devicesRepository.getSs3SensorsFlow().first()
    }

    fun isInstallReferrerHandled(referrer: String): Boolean {
        // An empty default means a never-handled state compares unequal to any non-empty referrer.
        val lastHandled = miscPrefs.getString(INSTALL_REFERRER_SN, "")
        return lastHandled == referrer
    }

    fun setInstallReferrerHandled(referrer: String) {
        // Only the last handled referrer is kept; storing a new one overwrites it.
        miscPrefs.edit {
            putString(INSTALL_REFERRER_SN, referrer)
        }
    }

    companion object {
        private const val INSTALL_REFERRER_SN = "install_referred_serial_number"
    }
}
