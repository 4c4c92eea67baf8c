/*
 * Backs the list of AI detections shown beside a recorded event clip. It merges several inputs
 * into one uiState that the screen collects: the selected event and its detections, location
 * ownership, a stored hint flag, the camera's outdoor monitoring setting and a private LocalState.
 * Profile actions run in viewModelScope, set isBusy while they run, and report the outcome by
 * appending one-shot uiEvents, which the screen must acknowledge through onUiEventHandled. As a
 * PlayerEventListener it only uses the elapsed playback time, which picks the highlighted
 * detection while the detection tab is visible.
 */
package com.normetra.mobile.features.media.video.recorded_player

import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.data.models.extensions.isOwnerOfLocation
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.core.extensions.monitorBoolean
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.getCameraByUuid
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.recorded_event.RecordedEventRepository
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.media.video.recorded_player.familiar_face_panel.FamiliarFacesPreferences
import com.normetra.mobile.features.media.video.recorded_player.familiar_face_panel.GetEventWithDetectionsUseCase
import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics
import com.normetra.mobile.features.outdoor_monitoring.data.models.Profile
import com.normetra.mobile.features.outdoor_monitoring.data.models.ProfileFaceUpdate
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.ProfilesRepository
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.lumen.RatedFacesRepository
import com.normetra.mobile.network.yodaservice.responses.PcsTrackedObject
import com.normetra.mobile.services.socketlink.Event
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.HttpUrl
import timber.log.Timber

class RecordedEventAiDetectionListViewModel(
    locationDetailsRepository: LocationDetailsRepository,
    private val profilesRepository: ProfilesRepository,
    private val eventsRepository: EventsRepository,
    private val userAccountRepository: UserAccountRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val prefs: SharedPreferences,
    private val analytics: OutdoorMonitoringAnalytics,
    getEventWithDetectionsUseCase: GetEventWithDetectionsUseCase,
    private val recordedEventRepository: RecordedEventRepository,
    private val familiarFacesPreferences: FamiliarFacesPreferences,
    private val ratedFacesRepository: RatedFacesRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val appFeatures: AppFeatures,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val devicesRepository: DevicesRepository,
) : ViewModel(), PlayerEventListener {

    /**
     * Holds screen-local values (playback time, tab visibility, auto-scroll, busy flag, pending
     * uiEvents); every change goes through update so concurrent coroutines do not overwrite each
     * other's edits.
     */
    private val localState = MutableStateFlow(LocalState())

    private val isOutdoorFlow = locationDetailsRepository.currentLocationFlow
        .map { location -> location.isLocationEligibleForOutDoorMonitoring() }
    private val selectedEventId = MutableStateFlow<Long?>(null)
    private val cameraUuidFlow = MutableStateFlow<String?>(null)

    /**
     * Follows the repository's selected event id rather than the selectedEventId field, and
     * flatMapLatest drops the previous event's detections stream as soon as the id changes.
     */
    private val eventWithDetections: Flow<EventWithDetections> = recordedEventRepository.state
        .map { it.selectedEventId }
        .distinctUntilChanged()
        .flatMapLatest { eventId -> getEventWithDetectionsUseCase(eventId) }

    /**
     * True only when both the user account and the location are known and the account owns the
     * location. A null user account gives false.
     */
    private val userIsLocationOwner = combine(
        userAccountRepository.userAccountFlow,
        locationDetailsRepository.currentLocationFlow,
    ) { userAccount, location ->
        userAccount != null && location != null && userAccount.isOwnerOfLocation(location)
    }

    /**
     * mapLatest cancels a lookup still running for an older uuid; a null uuid, an unknown camera
     * or missing settings all yield false.
     */
    private val isOdmonEnrolledFlow = cameraUuidFlow
        .mapLatest { currentCameraUuid ->
            val camera = currentCameraUuid?.let {
                devicesRepository.getCameraByUuid(uuid = it)
            }
            camera?.cameraSettings?.admin?.outdoorMonitoringEnabled ?: false
        }

    /**
     * combine emits only after each of the five sources has emitted once; until then, and while
     * nobody collects, subscribers see the default RecordedEventAiDetectionListUiState.
     */
    val uiState = combine(
        localState,
        eventWithDetections,
        userIsLocationOwner,
        prefs.monitorBoolean(
            key = ADD_PROFILE_HINT_SHOWN,
            defaultValue = false,
        ).distinctUntilChanged(),
        isOdmonEnrolledFlow,
    ) { localState,
        eventWithDetections,
        userIsOwner,
        showAddProfileHint,
        isOdmonEnrolled,
        ->

        RecordedEventAiDetectionListUiState(
            selectedEvent = eventWithDetections.event,
            detections = eventWithDetections.detections,
            highlightedDetection = when {
                // The highlight follows the playback position only while the detection tab is
                // visible, so a hidden tab does not drive auto-scroll.
                localState.isViewingDetectionTab -> {
                    eventWithDetections.getSelectedDetection(
                        currentTime = localState.elapsedTime,
                    )
                }

                else -> null
            },
            autoScrollDisabled = localState.autoScrollDisabled,
            isBusy = localState.isBusy,
            showAddProfileHint = userIsOwner
                    && showAddProfileHint != true
                    && eventWithDetections.detections.any { it is PcsMetadataDetection.Faces },
            profiles = eventWithDetections.profiles,
            uiEvents = localState.uiEvents,
            userIsLocationOwner = userIsOwner,
            showSampleAgentResponse = isOdmonEnrolled &&
                    remoteConfigRepository.agentResponseEducateEmptyState
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = RecordedEventAiDetectionListUiState()
    )

    /**
     * filterNot removes every queued event equal to the handled one, so two equal events queued
     * together are both cleared by one call.
     */
    fun onUiEventHandled(uiEvent: RecordedEventAiDetectionListUiEvent) {
        localState.update { currentState ->
            currentState.copy(
                uiEvents = currentState.uiEvents.filterNot { it == uiEvent },
            )
        }
    }

    /**
     * Re-enables auto-scroll for the new event, and runs the familiar face check after the
     * repository has been given the id, because that check reads the id back from the repository
     * state.
     */
    fun setSelectedEvent(eventId: Long) {
        selectedEventId.value = eventId
        recordedEventRepository.setSelectedEventId(eventId)
        localState.update { currentState ->
            currentState.copy(autoScrollDisabled = false)
        }
        checkAndTriggerFamiliarFaceFeedback()
    }

    /**
     * first() takes the current eligibility once; profiles are refreshed only for outdoor-eligible
     * locations. Cancellation is rethrown so the coroutine still stops, and any other failure is
     * only logged.
     */
    fun refreshProfiles() {
        viewModelScope.launch {
            try {
                if (isOutdoorFlow.first()) {
                    profilesRepository.refresh()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                crashlyticsRepository.log(e)
            }
        }
    }

    /**
     * Sends the profile's full face list minus the removed face, then waits for the event to
     * reflect the change before reporting success.
     */
    fun removeFaceFromProfile(
        profile: Profile,
        eventId: String,
        faceId: String
    ) {
        viewModelScope.launch {
            localState.update { it.copy(isBusy = true) }

            try {
                profilesRepository.update(
                    personId = profile.personId!!,
                    faces = profile.faces
                        .mapNotNull {
                            // Faces without an id are dropped as well; for ids [a, null, b] and
                            // faceId b the update keeps only [a].
                            val faceIdToKeep = it.id ?: return@mapNotNull null
                            if (it.id != faceId) ProfileFaceUpdate(faceIdToKeep) else null
                        }
                )

                // The index comes from the list before removal and is -1 when faceId is not among
                // the profile's faces.
                analytics.profileFaceRemoved(
                    outDoorType = OutdoorMonitoringAnalytics.Type.Clip,
                    faceIndex = profile.faces.indexOfFirst { it.id == faceId },
                )

                // Done when the event's face with this id no longer points at this profile's
                // person.
                refreshEvent(
                    eventId = eventId,
                ) { event ->
                    event.pcsMetadata
                        ?.faces
                        ?.any { it.id == faceId && it.personId != profile.personId }
                        ?: false
                }

                localState.update { currentState ->
                    currentState.copy(
                        isBusy = false,
                        uiEvents = currentState.uiEvents +
                                RecordedEventAiDetectionListUiEvent.ProfileFaceRemoved(
                                    name = profile.name,
                                ),
                    )
                }
            } catch (e: CancellationException) {
                // Rethrown so cancellation of viewModelScope is not reported as a user-facing
                // error.
                throw e
            } catch (e: Exception) {
                // Any failure clears isBusy and queues a GenericError, so the screen is never left
                // busy.
                crashlyticsRepository.log(e)
                analytics.profileDeleteClipError()
                localState.update { currentState ->
                    currentState.copy(
                        isBusy = false,
                        uiEvents = currentState.uiEvents +
                                RecordedEventAiDetectionListUiEvent.GenericError(cause = e),
                    )
                }
            }
        }
    }

    /**
     * Rebuilds the face list as all existing faces plus the new one tagged with its event, then
     * waits for the event to show the face under this profile.
     */
    fun addFaceToProfile(
        profile: Profile,
        eventId: String,
        faceId: String
    ) {
        viewModelScope.launch {
            localState.update { it.copy(isBusy = true) }

            try {
                // Both personId!! and each face.id!! throw on null, which lands in the catch below
                // as a GenericError.
                profilesRepository.update(
                    personId = profile.personId!!,
                    faces = profile.faces.map { face ->
                        ProfileFaceUpdate(id = face.id!!)
                    } + ProfileFaceUpdate(id = faceId, eventId = eventId)
                )

                analytics.profileFaceUserPhotoSuccess(
                    outDoorType = OutdoorMonitoringAnalytics.Type.Clip,
                    faceDetectedCount = null,
                )

                // Done when the event's face with this id carries this profile's personId.
                refreshEvent(eventId = eventId) { event ->
                    event.pcsMetadata
                        ?.faces
                        ?.any { it.id == faceId && it.personId == profile.personId }
                        ?: false
                }

                localState.update { currentState ->
                    currentState.copy(
                        isBusy = false,
                        uiEvents = currentState.uiEvents +
                                RecordedEventAiDetectionListUiEvent.ProfileFaceAdded(
                                    name = profile.name,
                                ),
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                crashlyticsRepository.log(e)
                analytics.profileAddClipError()
                localState.update { currentState ->
                    currentState.copy(
                        isBusy = false,
                        uiEvents = currentState.uiEvents +
                                RecordedEventAiDetectionListUiEvent.GenericError(cause = e),
                    )
                }
            }
        }
    }

    /**
     * Reads one snapshot of all profiles; if the new profile is not in it yet, no uiEvent is
     * queued and only a warning is logged.
     */
    fun onProfileCreated(profileId: String) {
        viewModelScope.launch {
            val profile = profilesRepository.getAllProfiles()
                .first()
                .find { it.personId == profileId }

            if (profile != null) {
                Timber.d("${profile.name}'s Profile has been created.")

                localState.update { currentState ->
                    currentState.copy(
                        uiEvents = currentState.uiEvents +
                                RecordedEventAiDetectionListUiEvent.ProfileCreated(profile = profile),
                    )
                }
            } else {
                Timber.w("Created profile $profileId not found")
            }
        }
    }

    fun imageUrl(
        imageUrl: String
    ): HttpUrl = profilesRepository.imageUrl(path = imageUrl)

    /**
     * uiState observes this key through monitorBoolean, so writing true hides the hint without
     * further calls.
     */
    fun dismissAddProfileHint() {
        prefs.edit {
            putBoolean(ADD_PROFILE_HINT_SHOWN, true)
        }
    }

    /**
     * Returns at once when no event is selected, the panel preference says not to show it, or the
     * FAMILIAR_FACES feature is unavailable.
     */
    private fun checkAndTriggerFamiliarFaceFeedback() {
        val state = recordedEventRepository.state.value
        if (state.selectedEventId == null ||
            !familiarFacesPreferences.shouldShowFamiliarFacePanelInRecordedPlayer() ||
            !appFeatures.isFeatureAvailable(AppFeature.FAMILIAR_FACES)
        ) return

        viewModelScope.launch {
            try {
                // Ids of faces whose feedback was already shown; they are excluded below.
                val currentShownFaceIds = familiarFacesPreferences.getShownFaceIds()

                // first() collects the detections of the event currently selected in the
                // repository.
                val eventWithDetections = eventWithDetections.first()

                // Only monitored events contribute faces; any other event, or one with no face
                // detections, gives an empty list.
                val trackedIds =
                    eventWithDetections.takeIf { it.event?.isMonitored == true }?.detections?.filterIsInstance<PcsMetadataDetection.Faces>()
                        ?.map { it.trackedObject.id }
                        ?.distinct()
                        ?: emptyList()

                // The ids are joined with commas, so [t1, t2] gives "t1,t2"; an empty list gives
                // null rather than an empty string.
                val matchIds = trackedIds.asSequence().distinct().joinToString(",").takeIf {
                    it.isNotEmpty()
                }
                val ratedFaces = loadRatedFaces(matchIds)

                // A face qualifies only if it was not shown before, is not rated, has a person and
                // profile, was matched by AI and is not yet part of that profile.
                val facesWithAiProfile = eventWithDetections
                    .takeIf { it.event?.isMonitored == true }?.detections
                    ?.filterIsInstance<PcsMetadataDetection.Faces>()
                    ?.filter { face ->
                        face.trackedObject.id !in currentShownFaceIds
                    }
                    ?.filter { face ->
                        ratedFaces[face.trackedObject.id] != true
                    }
                    ?.filter { face ->
                        face.trackedObject.personId != null &&
                                face.profile != null &&
                                face.isMatchedByAI &&
                                !face.profileHasFace
                    }

                val ratingsLimit =
                    remoteConfigRepository.familiarFacesFeedbackConfig.recordingsMaxRatingsPerSession

                // A limit of zero or less turns the feedback off even when faces qualify.
                if (!facesWithAiProfile.isNullOrEmpty() && ratingsLimit > 0) {

                    // The panel is marked as shown before the uiEvent is queued, so this event is
                    // stored before the screen is told to show it.
                    familiarFacesPreferences.markFamiliarFaceFeedbackAsShownInRecordedPlayer()
                    localState.update { currentState ->
                        currentState.copy(
                            uiEvents = currentState.uiEvents + RecordedEventAiDetectionListUiEvent.ShowFamiliarFaceFeedback
                        )
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.e(e)
                crashlyticsRepository.log(e)
            }
        }
    }

    /**
     * Fetches the rating state per tracked face id; a face missing from the map counts as not
     * rated.
     */
    private suspend fun loadRatedFaces(matchIds: String?): Map<String, Boolean> {
        return try {
            ratedFacesRepository.getRatedFacesByMatchId(matchIds)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e)
            analyticsRepository.send(
                analyticsEvent = AnalyticsEvent.FF_Feedback_Fetch_Failed,
                "endpoint" to "event"
            )
            crashlyticsRepository.log(e)
            emptyMap()
        }
    }

    /**
     * Waits up to EVENT_UPDATE_TIMEOUT for the cached event to satisfy predicate. error holds the
     * matching event when one arrives in time and null on timeout.
     */
    private suspend fun refreshEvent(
        eventId: String,
        predicate: (Event) -> Boolean
    ) {
        val error = withTimeoutOrNull(EVENT_UPDATE_TIMEOUT) {
            monitorEvent(eventId)
                .filter { event -> predicate(event) }
                .first()
        }
        // When the cache already shows the change nothing else is done; only on timeout is a
        // refresh of the event requested.
        if (error != null) {
            return
        }

        eventsRepository.refreshEvent(eventId = eventId)
    }

    /**
     * toLong() throws for a non-numeric id. Emissions where the event is absent from the state are
     * skipped, so an absent event only ends the wait through the timeout.
     */
    private fun monitorEvent(eventId: String): Flow<Event> {
        val parsedEventId = eventId.toLong()
        return eventsRepository.state.mapNotNull { state ->
            state.events.firstOrNull { it.eventId == parsedEventId }
        }
    }

    override fun onPlaybackStarted() {
        // no-op
    }

    override fun onPlaybackStopped() {
        // no-op
    }

    override fun onNoVideoError(reason: String) {
        // no-op
    }

    override fun onUnableToStreamVideoError(reason: String) {
        // no-op
    }

    override fun onPlaybackBuffering() {
        // no-op
    }

    override fun onVideoIsProcessingError(reason: String) {
        // no-op
    }

    override fun onEndOfVideoReached() {
        // no-op
    }

    /**
     * Converts the player's Int time to the Float that getSelectedDetection compares against.
     */
    override fun updateElapsedTime(timeElapsed: Int) {
        localState.update { localState ->
            localState.copy(
                elapsedTime = timeElapsed.toFloat()
            )
        }
    }

    fun isViewingDetectionTab(isViewingDetectionTab: Boolean) {
        localState.update { localState ->
            localState.copy(isViewingDetectionTab = isViewingDetectionTab)
        }
    }

    /**
     * For the agent response tab the action comes from the last cached uiState, so it is null when
     * no event or disposition is loaded.
     */
    fun logTabTapped(tabTypes: TabTypes) {
        when (tabTypes) {
            TabTypes.Detection -> analytics.recordingDetectionsTapped()
            TabTypes.History -> analytics.recordingHistoryTapped()
            TabTypes.AgentResponse -> {
                val action = uiState.value.selectedEvent?.pcsMetadata?.disposition?.action
                analytics.agentResponseTabTapped(action)
            }
        }
    }

    fun onDisableAutoScroll() {
        localState.update {
            it.copy(autoScrollDisabled = true)
        }
    }

    /**
     * Both lookups use trackedObject equality; with no match the index is -1 and the type is null.
     */
    fun logDetectionTapped(
        uiState: RecordedEventAiDetectionListUiState,
        trackedObject: PcsTrackedObject
    ) {
        val detectionIndex = uiState.detections.indexOfFirst { detection ->
            detection.trackedObject == trackedObject
        }
        val detectionType = uiState.detections.firstNotNullOfOrNull { odmonDetection ->
            if (odmonDetection.trackedObject == trackedObject) {
                when (odmonDetection) {
                    is PcsMetadataDetection.Tracks -> OutdoorMonitoringAnalytics.OutdoorDetectionType.Tracks
                    is PcsMetadataDetection.Faces -> OutdoorMonitoringAnalytics.OutdoorDetectionType.Faces
                    is PcsMetadataDetection.Moves -> {
                        OutdoorMonitoringAnalytics.OutdoorDetectionType.Moves
                    }
                }
            } else {
                null
            }
        }
        analytics.recordingDetectionItemTapped(
            itemIndex = detectionIndex,
            detectionType = detectionType,
            ptsSeconds = trackedObject.ptsSeconds
        )
    }

    /**
     * Drives isOdmonEnrolledFlow; passing null makes showSampleAgentResponse false.
     */
    fun setCameraUuid(uuid: String?) {
        cameraUuidFlow.value = uuid
    }

    companion object {
        private const val ADD_PROFILE_HINT_SHOWN = "recorded-event-add-profile-hint-shown"

        /**
         * Upper bound for refreshEvent's wait before it asks the repository to refresh the event.
         */
        private val EVENT_UPDATE_TIMEOUT = 5.seconds
    }
}
