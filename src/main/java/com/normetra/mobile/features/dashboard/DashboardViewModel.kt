/*
 * Holds the dashboard screen's state and its one-shot UI events as two state flows, each also
 * exposed as LiveData. Loading starts in SPLASH, may pass through a cached MainContent shown with
 * a spinner, and ends with content chosen from the user account and the selected location sid.
 * Push notifications, socket events and refresh failures become events appended to the events
 * list. The screen consumes those events and removes them through handleEvent. The sid repository
 * holds the shared selection: this class switches it for pushes, alarming locations and locations
 * that are no longer valid, and watches it to signal a change of location.
 */
package com.normetra.mobile.features.dashboard

import android.content.SharedPreferences
import android.text.TextUtils
import com.normetra.mobile.network.yodaservice.enums.EventCid
import java.time.Instant
import com.normetra.mobile.data.models.extensions.getAlarmState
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
import com.normetra.mobile.data.models.extensions.getValidLocations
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

/**
 * All collaborators are passed in through the constructor; in this class miscPrefs stores only the
 * last handled install referrer.
 */
@Suppress("LongParameterList", "TooManyFunctions")
class DashboardViewModel(
    internal val sidRepository: SidRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    internal val userAccountRepository: UserAccountRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    internal val crashlyticsRepository: CrashlyticsRepository,
    private val locationAlarmStateRepository: LocationAlarmStateRepository,
    private val interactiveAlarmExperienceRepository: InteractiveAlarmExperienceRepository,
    private val profilesRepository: ProfilesRepository,
    private val viewTracer: ViewTracer,
    internal val connectivityRepository: ConnectivityRepository,
    private val automationsRepository: AutomationsRepository,
    internal val eventsRepository: EventsRepository,
    private val devicesRepository: DevicesRepository,
    private val geofenceRepository: GeofenceRepository,
    private val miscPrefs: SharedPreferences,
    private val overviewV2EnabledUseCase: OverviewV2EnabledUseCase,
) : ViewModel() {

    /**
     * The state stays SPLASH until initWithCachedLocation sets SPINNER or updateUiState or
     * updateUiStateWithErrorMessage sets NONE.
     */
    private val _uiState = MutableStateFlow(DashboardUiState(loadingState = DashboardLoadingState.SPLASH))
    val uiState = _uiState.asStateFlow()
    val uiStateLiveData = _uiState.asLiveData()

    /**
     * Pending one-shot events, kept in the order they arrive; an entry stays until handleEvent
     * removes it, so any new collector sees it again.
     */
    internal val _events = MutableStateFlow(emptyList<DashboardUiEvent>())
    val events = _events.asStateFlow()
    val eventsLiveData = _events.asLiveData()

    init {
        // Collecting the sid keeps this coroutine alive until the sid flow completes or
        // viewModelScope is cancelled.
        viewModelScope.launch {
            monitorSelectedLocation()
        }
    }

    /**
     * Launches the camera live view directly for a doorbell press or camera motion push
     * notification whose live view has not gone stale yet.
     */
    fun checkPushNotificationForDirectLaunchToLivePlayer(pushNotificationData: PushNotificationData?) {
        viewModelScope.launch {
            if (pushNotificationData == null) {
                return@launch
            }
            // Without a signed-in account id nothing is emitted, not even PushNotificationHandled.
            val userId = userAccountRepository.userAccountFlow.firstOrNull()?.id ?: return@launch
            // A rejected push still gets PushNotificationHandled so the screen can mark it done.
            if (shouldHandlePushNotification(userId, pushNotificationData).not()) {
                _events.update { it + DashboardUiEvent.PushNotificationHandled }
                return@launch
            }
            // Pushes with any other event cid fall through and emit no event at all.
            if (pushNotificationData.eventCid == EventCid.DOORBELL_PRESS.value.toLong() ||
                pushNotificationData.eventCid == EventCid.CAMERA_MOTION_DETECTED.value.toLong()
            ) {
                // Times are in epoch seconds: a push stamped 1000 with 30 seconds till stale, read
                // at 1020, leaves 10 seconds and still opens live view.
                val currentTimeInSeconds = System.currentTimeMillis() / 1000
                val secondsUntilLiveGoesStale =
                    (pushNotificationData.timestamp + pushNotificationData.timeTillLiveGoesStale) - currentTimeInSeconds
                // A push whose live window has already ended emits nothing, not even
                // PushNotificationHandled.
                if (secondsUntilLiveGoesStale > 0) {
                    val accountSid = pushNotificationData.accountSid
                    // TextUtils.isEmpty is true for both null and empty text, so neither changes
                    // the selection.
                    if (TextUtils.isEmpty(accountSid).not()) {
                        // The sid is switched first so the live view opens against the location
                        // the push came from.
                        sidRepository.updateSid(accountSid)
                    }
                    _events.update {
                        it + DashboardUiEvent.PushNotificationHandled +
                            DashboardUiEvent.ViewCameraLiveViewWithPushData(pushNotificationData)
                    }
                }
            }
        }
    }

    /**
     * True when the push belongs to the signed-in user, or when the account has the location the
     * push names. For example, logged user "a" and push user "b" still pass if the account has the
     * push's accountSid. A null push is always false.
     */
    fun shouldHandlePushNotification(loggedUserID: String?, pushNotificationData: PushNotificationData?): Boolean {
        return pushNotificationData != null &&
            (loggedUserID == pushNotificationData.userId || userHasLocation(pushNotificationData.accountSid))
    }

    /**
     * Reads the event from the local store first, and only on a miss refreshes it by its id as a
     * string, then waits 150 ms before returning it. Any failure other than cancellation is logged
     * and turns into null, which handlePushNotification reports as event not found.
     */
    internal suspend fun getPushEvent(eventId: Long): Event? {
        return try {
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
            // A null push returns before any work is done.
            handlePushNotification(pushNotificationData ?: return@launch)
        }
    }

    /**
     * Routes a push notification to the alarm overview, a camera recording, the camera live view
     * or the timeline event, depending on the event it refers to.
     */
    private suspend fun handlePushNotification(pushNotificationData: PushNotificationData) {
        // Without an account id the method returns without emitting any event.
        val userId = userAccountRepository.userAccountFlow.firstOrNull()?.id ?: return
        if (!shouldHandlePushNotification(userId, pushNotificationData)) {
            _events.update { it + DashboardUiEvent.PushNotificationHandled }
            return
        }
        // The sid changes only when the push names a different location than the one shown.
        val locationDetails = getCurrentLocationDetails() ?: return
        // This point is reached only when a current location is known; otherwise the method has
        // already returned without PushNotificationHandled.
        if (pushNotificationData.accountSid != null &&
            locationDetails.location.locationId != pushNotificationData.accountSid
        ) {
            sidRepository.updateSid(pushNotificationData.accountSid)
        }
        // Older pushes ask for a timeline scan: an event id of 1, the scan flag and a push older
        // than 60 seconds look for the event closest to the push time; otherwise by id.
        val eventId = pushNotificationData.eventId
        // Worked case: a push stamped 1000 and read when Instant.now() is 1100 is more than 60
        // seconds old, so with event id 1 and the scan flag it searches by camera. Read at 1050,
        // it looks up event 1 directly.
        val event = if (eventId == 1L && pushNotificationData.shouldScanTimeline &&
            pushNotificationData.timestamp < Instant.now().minusSeconds(60).epochSecond
        ) {
            // A scan without a camera uuid ends the handling with no event.
            val cameraUuid = pushNotificationData.cameraUuid ?: return
            eventsRepository.findClosestEvent(cameraUuid, pushNotificationData.timestamp)
        } else {
            getPushEvent(eventId)
        }
        // A missing event is logged, and no PushNotificationHandled follows.
        if (event == null) {
            crashlyticsRepository.log(IllegalStateException("Push notification event not found"))
            return
        }
        val currentTimeInSeconds = System.currentTimeMillis() / 1000
        // An alarm event opens the Overview tab only while the current location is still in ALARM.
        // Otherwise it falls through to the recording check and the live view check.
        if (event.eventType == EventType.ALARM && getCurrentLocationDetails().getAlarmState() == AlarmState.ALARM) {
            _events.update { it + DashboardUiEvent.SetCurrentPage(DashboardTabType.Overview) }
        } else if (notificationShouldLaunchOdmonRecording(pushNotificationData, event)) {
            // The timeline event is emitted before the recording so it sits beneath the recording.
            _events.update { it + DashboardUiEvent.ViewTimelineEvent(event) }
            // The clip uuid comes from the push camera when the event has a matching clip, else
            // from videoStartedBy.
            val recordingClipUuid = getPushNotificationClipUuid(pushNotificationData, event)
            _events.update { it + DashboardUiEvent.ViewCameraRecording(recordingClipUuid, event) }
        } else {
            // Seconds of live view left. Doorbell presses use the push's stale window, events with
            // clips use the event's max post roll, and anything else gets -1 so it goes to the
            // timeline. Example: an event at 1000 with a post roll of 30, read at 1010, leaves 20.
            val secondsUntilLiveGoesStale: Long =
                if (event.eventType == EventType.DOORBELL_PRESS) {
                    (event.timestamp + pushNotificationData.timeTillLiveGoesStale) - currentTimeInSeconds
                } else if (event.video.size > 0) {
                    (event.timestamp + event.video.maxPostRoll) - currentTimeInSeconds
                } else {
                    -1
                }
            Timber.v("Push notification event launched with %ds to clip availability", secondsUntilLiveGoesStale)
            val clipsSize = event.video.size
            val pushInitiatedByCameraUuid = pushNotificationData.initiatedByCamera
            // Live view needs time left and a camera to show: the initiating camera or the only
            // clip's camera.
            if (secondsUntilLiveGoesStale > 0 && (pushInitiatedByCameraUuid.isNullOrEmpty().not() || clipsSize == 1)) {
                _events.update { it + DashboardUiEvent.SetCurrentPage(DashboardTabType.Cameras) }
                // An empty initiating uuid counts as absent, and then the uuid of the single clip
                // is used.
                val cameraUuid = pushInitiatedByCameraUuid?.takeUnless { it.isEmpty() }
                    ?: if (clipsSize == 1) event.video.clips[0].uuid else null
                if (cameraUuid != null) {
                    _events.update { it + DashboardUiEvent.ViewCameraLiveView(cameraUuid) }
                }
            } else {
                Timber.v("Push action going to timeline")
                _events.update { it + DashboardUiEvent.ViewTimelineEvent(event) }
            }
        }
        // Every branch that reaches this line, including the Overview and recording branches, ends
        // with PushNotificationHandled.
        _events.update { it + DashboardUiEvent.PushNotificationHandled }
    }

    /** The account is fetched anew and the dashboard content loaded with it (DashboardViewModelInitUser.kt). */
    fun initUser(forceUpdate: Boolean, isLaunchedFromLogin: Boolean, isNoConnectionDisplayed: Boolean): Job {
        return viewModelScope.launch {
            this@DashboardViewModel.initUser(this, forceUpdate, isNoConnectionDisplayed, isLaunchedFromLogin)
        }
    }

    /**
     * Throwable is caught so a geofence failure is only logged; CancellationException is still
     * rethrown.
     */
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

    internal fun emitRefreshDataCompletedEvent() {
        _events.update { it + DashboardUiEvent.RefreshUserDataCompleted }
    }

    /**
     * Ends loading, turns a null content into NoSystem and increments counter. A StateFlow drops
     * values equal to its current one, so the counter keeps each update distinct.
     */
    internal fun updateUiState(userAccount: UserAccount?, content: DashboardContent?) {
        _uiState.update { s ->
            s.copy(
                loadingState = DashboardLoadingState.NONE,
                userAccount = userAccount,
                content = content ?: DashboardContent.NoSystem,
                counter = s.counter + 1
            )
        }
    }

    /**
     * Picks the dashboard content after first moving the selection to an alarming location if
     * needed. A single inactive location with a base station wins over everything. Loaded location
     * details give MainContent. Otherwise the result is NoSystem, preceded by WelcomeNewUser on a
     * fresh login when the remote flag is on for the user's country. Any error other than
     * cancellation becomes OnGetUserDataError.
     */
    internal suspend fun getDashboardContent(
        userAccount: UserAccount,
        isLaunchedFromLogin: Boolean,
        forceUpdate: Boolean,
        coroutineScope: CoroutineScope,
    ): DashboardContent {
        try {
            checkAndSwitchToAlarmingLocationIfNeeded()
            val locationDetails = getLocationDetails(userAccount)
            return when {
                userAccount.hasOnlyOneInactiveLocationWithBaseStation() -> {
                    DashboardContent.NoActiveLocations
                }
                locationDetails != null -> {

                    // Both refreshes run in the caller's scope, so they are cancelled with it and
                    // don't hold back the returned content; their errors are logged inside.
                    coroutineScope.launch { refreshProfiles(locationDetails) }
                    coroutineScope.launch { refreshAutomations() }

                    // loadMoreData is false whenever overviewV2EnabledUseCase returns true.
                    DashboardContent.MainContent(
                        locationDetails = locationDetails,
                        isCached = false,
                        forceUpdate = forceUpdate,
                        loadMoreData = !overviewV2EnabledUseCase()
                    )
                }
                else -> {
                    val isGreenAppleEnabled = remoteConfigRepository.isGreenAppleEnabled(
                        userAccount.profile.country.toCommon()
                    )
                    if (isGreenAppleEnabled && isLaunchedFromLogin) {
                        _events.update { it + DashboardUiEvent.WelcomeNewUser }
                        // Suspending once lets other coroutines, such as an events collector on
                        // the same dispatcher, run before NoSystem is returned.
                        yield()
                    }
                    DashboardContent.NoSystem
                }
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            Timber.w(ex, "LocationDetails refresh failed")
            // The message is a fixed text, whatever the cause; the cause only goes to the log.
            return DashboardContent.OnGetUserDataError("GET subscription unavailable")
        }
    }

    /**
     * Profiles are refreshed only for locations eligible for outdoor monitoring; failures are
     * logged and never reach the dashboard.
     */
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

    /**
     * Unlike updateUiState, this keeps the current userAccount and replaces only the content.
     */
    internal fun updateUiStateWithErrorMessage(errorMessage: String) {
        _uiState.update { s ->
            s.copy(
                loadingState = DashboardLoadingState.NONE,
                content = DashboardContent.OnGetUserDataError(errorMessage),
                counter = s.counter + 1,
            )
        }
    }

    /**
     * Shows the stored location as MainContent with a spinner, but only when both an account and
     * location details with pinUnlocked set to true are cached. In any other case the state is
     * left unchanged.
     */
    internal suspend fun initWithCachedLocation(forceUpdate: Boolean) {
        val userAccount = userAccountRepository.userAccountFlow.firstOrNull()
        val locationDetails = locationDetailsRepository.currentLocationFlow.firstOrNull()
        if (userAccount != null && locationDetails?.system?.pinUnlocked == true) {
            _uiState.update { s ->
                s.copy(
                    loadingState = DashboardLoadingState.SPINNER,
                    userAccount = userAccount,
                    content = DashboardContent.MainContent(
                        locationDetails = locationDetails,
                        isCached = true,
                        forceUpdate = forceUpdate,
                        loadMoreData = !overviewV2EnabledUseCase()
                    ),
                    counter = s.counter + 1,
                )
            }
            // Lets collectors run once with the cached state before the caller goes on to the full
            // load.
            yield()
        }
    }

    /**
     * Leaves the selection alone when the selected location is alarming, by isAlarming or by ALARM
     * state. Otherwise it moves the sid to the first other alarming location in list order.
     * Example: sid A is idle and B and C are in ALARM, so the sid becomes B. With no sid nothing
     * happens.
     */
    private suspend fun checkAndSwitchToAlarmingLocationIfNeeded() {
        try {
            val sid = sidRepository.sidFlow.firstOrNull() ?: return
            val alarmStates = locationAlarmStateRepository.getLocationsAlarmState()

            val alarmingSelected = alarmStates.firstOrNull { locationAlarmState ->
                locationAlarmState.locationId == sid &&
                    (locationAlarmState.isAlarming || locationAlarmState.alarmState == AlarmState.ALARM)
            }
            if (alarmingSelected != null) {
                // Selected location is alarming
                return
            }
            val alarmingOther = alarmStates.firstOrNull { locationAlarmState ->
                locationAlarmState.locationId != sid &&
                    (locationAlarmState.isAlarming || locationAlarmState.alarmState == AlarmState.ALARM)
            }
            if (alarmingOther != null) {
                // Switch to other alarming location
                sidRepository.updateSid(alarmingOther.locationId)
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            // A failure here is only logged, so content loading goes on with the current
            // selection.
            crashlyticsRepository.log(ex)
        }
    }

    /**
     * Matching is by equality, so every equal entry is removed at once. For example, two queued
     * PushNotificationHandled entries both go.
     */
    fun handleEvent(event: DashboardUiEvent) {
        _events.value = _events.value.filter { it != event }
    }

    fun onNoActiveLocationsDismissed() {
        // Throws IllegalStateException when the content isn't NoActiveLocations.
        check(_uiState.value.content == DashboardContent.NoActiveLocations)
        _uiState.update { s -> s.copy(content = DashboardContent.NoSystem) }
    }

    /**
     * Each non-null sid that differs from the location shown in MainContent queues
     * LocationChanged. Sid changes are ignored while any other content is shown.
     */
    private suspend fun monitorSelectedLocation() {
        sidRepository.sidFlow
            .filterNotNull()
            .collect { sid ->
                val state = _uiState.value
                val content = state.content
                if (content is DashboardContent.MainContent && content.locationDetails.location.locationId != sid) {
                    _events.value += DashboardUiEvent.LocationChanged
                }
            }
    }

    /**
     * Starts tracing for both the usable markers and the refresh markers;
     * onStartViewTracingRefresh starts only the refresh set.
     */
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
     * The backend exception types are checked before connectivity, so a backend error is reported
     * as one even without a network. LoadFailureNoNetwork is used only for other errors while
     * offline.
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
     * Returns a CompletableFuture. A failure queues a State retry event and is still rethrown, so
     * the future completes exceptionally.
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
        // State is the only retry kind; with no current location nothing is refreshed.
        when (retry) {
            LoadFailureRetry.State -> {
                locationDetailsRepository.currentLocation?.let { refreshAlarmState(it) }
            }
        }
    }

    fun onCamerasRefreshed() {
        viewTracer.logViewUsable(AnalyticsEvent.Camera_List_Refresh)
    }

    /**
     * Keeps the stored sid only when it names a valid location of the account. Otherwise it drops
     * that sid's cached details, queues LocationNoLongerActive, and falls back to the first valid
     * location, or clears the sid when there is none. Example: sid X gone from the account with
     * valid locations [Y, Z] gives removal of X and the sid set to Y.
     */
    private suspend fun getLocationDetails(userAccount: UserAccount): LocationDetails? {
        val sid = sidRepository.sidFlow.firstOrNull()
        val selected = sid?.let { locId ->
            userAccount.locations.find { it.locationId == locId && it.isValid() }
        }
        // A null sid skips the removal and the event and goes straight to the fallback.
        if (sid != null && selected == null) {
            locationDetailsRepository.remove(sid)
            _events.update { it + DashboardUiEvent.LocationNoLongerActive }
        }
        val selectedLocation = selected ?: run {
            userAccount.getValidLocations().firstOrNull()?.also {
                sidRepository.updateSid(it.locationId)
            } ?: run {
                sidRepository.updateSid(null)
                null
            }
        }
        return if (selectedLocation != null) {
            // The refreshed details are read back as the first value of the repository's flow, not
            // from the refresh call.
            locationDetailsRepository.refreshCurrentLocation()
            locationDetailsRepository.currentLocationFlow.first()
        } else {
            null
        }
    }

    fun getCurrentLocationDetails(): LocationDetails? =
        locationDetailsRepository.currentLocation

    fun demoMode() = DemoMode.enabled

    fun getUserAccount(): UserAccount? = userAccountRepository.userAccount

    fun navigateToRfInterferenceContentfulFlow() {
        _events.update { it + DashboardUiEvent.LaunchContentfulFlow("2ktSL7YDKJLPZiWFyTuTfg") }
    }

    fun isSs3(locationDetails: LocationDetails): Boolean = locationDetails.isSS3()

    /* ODMON notification related operations */
    internal fun notificationShouldLaunchOdmonRecording(pushData: PushNotificationData, pushEvent: Event): Boolean =
        remoteConfigRepository.odmPnDirectlyLaunchesRecording &&
            pushData.isMotionEvent &&
            pushEvent.hasVideo() &&
            (pushEvent.pcsMetadata.isCommonActivityEvent() || pushEvent.pcsMetadata.isPersonOnPropertyEvent())

    /**
     * Takes cameraUuid, or initiatedByCamera only when cameraUuid is null, and keeps it only if
     * one of the event's clips has that uuid. Example: push camera C with clips [A, B] returns
     * videoStartedBy. A non-null cameraUuid with no match never falls back to initiatedByCamera.
     */
    internal fun getPushNotificationClipUuid(pushData: PushNotificationData, pushEvent: Event): String {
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
            // Without current location details the socket event is dropped.
            val locationDetails = locationDetailsRepository.currentLocationFlow.firstOrNull() ?: return@launch
            val shouldDisplayInteractiveAlarmScreen =
                interactiveAlarmExperienceRepository.isLocationEligibleForAlarmScreen(locationDetails)
            val eventType = event.getEventType()
            // ALARM, ALARM_CANCEL and ALARM_STOP all count as alarm events; alarm screen
            // eligibility is checked anew for each event.
            val isAlarmEvent = eventType == EventType.ALARM ||
                eventType == EventType.ALARM_CANCEL ||
                eventType == EventType.ALARM_STOP
            _events.update { it + DashboardUiEvent.HandleSocketEvent(event, shouldDisplayInteractiveAlarmScreen, isAlarmEvent) }
        }
    }

    fun userHasLocation(locationId: String?): Boolean = if (locationId == null) {
        false
    } else {
        // Uses the account already held in the UI state when there is one. Before that,
        // runBlocking blocks the calling thread until the repository's account flow yields its
        // first value or ends.
        uiState.value.userAccount?.hasLocation(locationId)
            ?: runBlocking {
                userAccountRepository.userAccountFlow.firstOrNull()?.hasLocation(locationId) == true
            }
    }

    /**
     * Null details count as not SS3 and use the SS2 setting.
     */
    fun useAppInbox(locationDetails: LocationDetails?) = if (locationDetails?.isSS3() == true) {
        remoteConfigRepository.useAppInboxSS3
    } else {
        remoteConfigRepository.useAppInboxSS2
    }

    /**
     * The sensors are read from the flow after the refresh finishes, and the future completes with
     * that first value.
     */
    fun refreshSs3Sensors(forceUpdate: Boolean) = viewModelScope.future {
        devicesRepository.refreshSs3Sensors(forceUpdate)
        devicesRepository.ss3SensorsFlow.first()
    }

    fun getSs3Sensors() = viewModelScope.future {
        devicesRepository.ss3SensorsFlow.first()
    }

    fun isInstallReferrerHandled(referrer: String): Boolean {
        // Only one referrer is stored, so handling a new one makes the previous one read as
        // unhandled.
        val lastHandled = miscPrefs.getString(INSTALL_REFERRER_SN, "")
        return lastHandled == referrer
    }

    fun setInstallReferrerHandled(referrer: String) {
        // The androidx edit block applies the change without committing synchronously.
        miscPrefs.edit {
            putString(INSTALL_REFERRER_SN, referrer)
        }
    }

    companion object {
        private const val INSTALL_REFERRER_SN = "install_referred_serial_number"
    }
}
