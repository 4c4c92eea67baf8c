/*
 * Drives the dashboard timeline: a view model that holds one TimelineUiState flow, fills it from
 * repository flows collected in init, and starts event fetches on filter changes, scrolling to the
 * end, pull-to-refresh, socket link values, the system coming back online and dashboard refresh
 * requests. Fetches go through loadData or loadFilteredData, which move loadingState through
 * REFRESHING or LOADING_MORE to IDLE or FAILED and store whether all events are loaded. Filter
 * changes pass through onFilterUpdated, which sends applied and cleared analytics before resetting
 * or applying the filter. recentEventsFilteredFlow groups events by day and hides clips of events
 * from the last 22 seconds, emitting again once they become available. Separate checks decide on
 * the familiar-faces feedback prompt, the person-on-property survey and the ODMON enrollment
 * panel.
 */
package com.normetra.mobile.features.dashboard.timeline

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.analytics.qualtrics.Feedback
import com.normetra.mobile.analytics.qualtrics.FeedbackIntercept
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.models.extensions.activatedTimestampInstant
import com.normetra.mobile.data.models.extensions.getAnalyticsTypeParamValue
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.EventFilter
import com.normetra.mobile.data.repositories.EventsFetchType
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmExperienceRepository
import com.normetra.mobile.data.repositories.interactiveAlarmScreen.InteractiveAlarmState
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.dashboard.DashboardRepository
import com.normetra.mobile.features.dashboard.timeline.odm_enrollment_prompt.use_case.CanShowOdmonEnrollmentPanelUseCase
import com.normetra.mobile.features.media.video.recorded_player.EventWithDetections
import com.normetra.mobile.features.media.video.recorded_player.PcsMetadataDetection
import com.normetra.mobile.features.media.video.recorded_player.familiar_face_panel.FamiliarFacesPreferences
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isCommonActivityEvent
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isMonitored
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isPersonOnPropertyEvent
import com.normetra.mobile.features.outdoor_monitoring.data.models.Profile
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.ProfilesRepository
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.lumen.RatedFacesRepository
import com.normetra.mobile.network.apphubservice.toSs
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.extensions.isFalse
import com.normetra.mobile.network.extensions.isTrue
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.responses.Video
import com.normetra.mobile.services.socketlink.Event
import java.io.IOException
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.SortedMap
import java.util.concurrent.CancellationException
import kotlin.comparisons.reverseOrder
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * The injected clock sets "now" for hiding recent clips, the survey's seven-day check and the
 * grouping of events by day, so a fixed clock makes these results repeatable.
 */
class TimelineViewModel(
    private val appContext: Context,
    internal val eventsRepository: EventsRepository,
    private val devicesRepository: DevicesRepository,
    internal val locationDetailsRepository: LocationDetailsRepository,
    private val analyticsRepository: AnalyticsRepository,
    internal val remoteConfigRepository: RemoteConfigRepository,
    private val dashboardRepository: DashboardRepository,
    private val clock: Clock = Clock.systemDefaultZone(),
    private val feedback: Feedback,
    private val interactiveAlarmExperienceRepository: InteractiveAlarmExperienceRepository,
    private val profilesRepository: ProfilesRepository,
    internal val familiarFacesPreferences: FamiliarFacesPreferences,
    private val ratedFacesRepository: RatedFacesRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
    internal val appFeatures: AppFeatures,
    internal val canShowOdmonEnrollmentPanelUseCase: CanShowOdmonEnrollmentPanelUseCase,
    private val odmonEnrollmentRepository: OdmonEnrollmentRepository,
) : ViewModel() {

    /**
     * Internal rather than private, so other code in the module can update it; the screen reads
     * the read-only uiState.
     */
    internal val _uiState = MutableStateFlow(TimelineUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * Each collection runs in its own coroutine in viewModelScope, so all of them stop when the
     * view model is cleared and none waits on another.
     */
    init {
        // The camera count is paired with the repository state, so adding or removing a camera
        // re-runs the transform even when the events are unchanged; transformLatest cancels the
        // work for the previous pair when a new one arrives.
        viewModelScope.launch {
            // The events of each repository state, with its filter and the filter chips the location allows
            eventsRepository.state
                .combine(devicesRepository.camerasFlow.map { it.size }) { state, cameraSize ->
                    Pair(state, cameraSize)
                }.transformLatest(TimelineFlatMapLatest(this@TimelineViewModel))
                .collect(TimelineStateCollector(this@TimelineViewModel))
        }
        viewModelScope.launch {
            // The plan's recording storage days: the events repository drops the clips of older events.
            StorageDaysFlow(locationDetailsRepository.currentLocationFlow).collect(MaxStorageDaysCollector(this@TimelineViewModel))
        }
        viewModelScope.launch {
            // A location's first state with no events and no filter loads the timeline.
            EmptyUnfilteredEventsFlow(eventsRepository.state)
                .collect(LoadDataCollector(this@TimelineViewModel))
        }
        // Trigger ODMON enrollment panel when all network requests are complete
        viewModelScope.launch {
            // Only true values pass, and only while loadingState is IDLE, so the panel is not
            // attempted during a load or after a failed one.
            odmonEnrollmentRepository.getCanAttemptToShowTimelineODMEnrollmentPanelFlow()
                .filter { canAttempt -> canAttempt && _uiState.value.loadingState == LoadingState.IDLE }
                .collect {
                    // The use case is invoked for each value that passes, so the decision is made
                    // again at the moment of showing rather than cached.
                    if (canShowOdmonEnrollmentPanelUseCase()) OdmonEnrollmentPanelCollector(this@TimelineViewModel).emit(it)
                }
        }
        viewModelScope.launch {
            // combine emits only after each of the four flows has emitted once, then recomputes on
            // any change; filterNotNull keeps the prompt off until a location exists.
            combine(
                locationDetailsRepository.currentLocationFlow.filterNotNull(),
                interactiveAlarmExperienceRepository.alarmStatus,
                familiarFacesPreferences.shownOnceThisSession,
                ratedFacesFlow(),
            ) {
                // The location value is unused; it gates the first emission and re-runs the
                // calculation when the location changes.
                _,
                alarmState,
                shownOnceThisSession,
                hasUnratedFaces,
                ->
                alarmState is InteractiveAlarmState.Inactive && !shownOnceThisSession && hasUnratedFaces
            }
                .collectLatest { showFeedbackPrompt ->
                    _uiState.update {
                        // Example: alarm Inactive, not shown this session and one unrated face
                        // gives true; an alarm becoming active turns it false on the next
                        // emission.
                        it.copy(showFamiliarFacesFeedback = showFeedbackPrompt)
                    }
                }
        }
        viewModelScope.launch {
            // Each value that ReconnectEventFilterFlow emits from the socket link events triggers
            // a full refresh.
            ReconnectEventFilterFlow(eventsRepository.socketLinkEvents)
                .collect {
                    refreshTimeline()
                }
        }
        viewModelScope.launch {
            // A missing location, a missing system or a null isOffline maps to online, so only an
            // explicit offline flag counts as offline.
            locationDetailsRepository.currentLocationFlow
                .map { it?.system?.isOffline?.not() ?: true }
                .collect { isLocationOnline ->
                    // Fetch event data once the system goes back online
                    if (_uiState.value.isSystemOnline == false && isLocationOnline == true) {
                        refreshTimeline()
                    }
                    _uiState.update {
                        it.copy(isSystemOnline = isLocationOnline)
                    }
                }
        }
        viewModelScope.launch {
            dashboardRepository.doRefresh.collect {
                refreshTimeline()
            }
        }
    }

    /**
     * Emits true when some event holds a face that AI matched to a profile that has no face yet,
     * that face has been neither shown nor rated, and remote config allows at least one rating per
     * session. It recomputes when events, profiles or rated faces change; any exception is logged
     * and gives false, so the combined flow in init keeps running.
     */
    fun ratedFacesFlow(): Flow<Boolean> {
        return combine(
            eventsRepository.allEvents,
            profilesRepository.getCurrentProfiles(),
            ratedFacesRepository.ratedFaces,
        ) { events: List<Event>, profiles: List<Profile>, ratedFaces: Map<String, Boolean>? ->
            try {
                // A null rated-faces map means no prompt, whatever the events hold.
                if (ratedFaces == null) return@combine false

                // Read on each recomputation, so a change in the shown ids alone does not make
                // this flow emit again.
                val shownFaceIds = familiarFacesPreferences.getShownFaceIds()

                // Each event with PCS metadata is wrapped with the current profiles to get its
                // detections, and only face detections are kept.
                val hasUnratedFaces = events.asSequence()
                    .filter { it.pcsMetadata != null }
                    .map { EventWithDetections(it, profiles, it.pcsMetadata.isMonitored()) }
                    .flatMap {
                        it.detections.asSequence()
                    }
                    .filterIsInstance<PcsMetadataDetection.Faces>()
                    .filter { it.trackedObject.id !in shownFaceIds }
                    .filter { it.trackedObject.personId != null && it.isMatchedByAI && it.profile != null && !it.profileHasFace }
                    .filter { !(ratedFaces[it.trackedObject.id] ?: false) }
                    .toList()
                    .isNotEmpty()

                // A timelineMaxRatingsPerSession of zero or less turns the prompt off even when
                // unrated faces exist.
                return@combine hasUnratedFaces && remoteConfigRepository.familiarFacesFeedbackConfig.timelineMaxRatingsPerSession > 0
            } catch (e: Exception) {
                Timber.e(e)
                return@combine false
            }
        }
    }

    /**
     * A null date clears only the date; with no current filter a new EventFilter holding just the
     * date is built. The old filter is passed on so onFilterUpdated can compare the two for
     * analytics.
     */
    fun filterDate(date: LocalDate?) {
        val currentFilters = eventsRepository.state.value.filter
        val updatedFilters = currentFilters?.copy(date = date)
            ?: EventFilter(date = date)
        onFilterUpdated(currentFilters, updatedFilters)
    }

    /**
     * With a current filter, only commonEvent and personOnProperty are taken from categoryFilter,
     * and date and cameras are kept; with no filter, categoryFilter is used whole.
     */
    fun filterCategories(categoryFilter: EventFilter) {
        val currentFilters = eventsRepository.state.value.filter
        val updatedFilters = currentFilters?.let {
            it.copy(
                commonEvent = categoryFilter.commonEvent,
                personOnProperty = categoryFilter.personOnProperty,
            )
        } ?: categoryFilter
        onFilterUpdated(currentFilters, updatedFilters)
    }

    /**
     * The given list replaces the previous camera selection entirely, and an empty list removes
     * the camera part of the filter.
     */
    fun filterCamera(cameras: List<PbCamera>) {
        val currentFilters = eventsRepository.state.value.filter
        val updatedFilters = currentFilters?.copy(cameras = cameras)
            ?: EventFilter(cameras = cameras)
        onFilterUpdated(currentFilters, updatedFilters)
    }

    // Track filter analytics
    private fun cameraFilterAnalyticsParams(
        params: MutableList<Pair<String, Any>>,
        cameras: Set<PbCamera>,
    ) {
        // An empty set adds no camera keys. camera_model holds one entry per camera, mapped
        // through toSs and getAnalyticsTypeParamValue, so two cameras of one model give two equal
        // entries.
        if (cameras.isNotEmpty()) {
            params.add("camera" to true)
            params.add("camera_count" to cameras.size)
            params.add("camera_model" to cameras.map { camera -> camera.toSs().getAnalyticsTypeParamValue() })
        }
    }

    /**
     * Sends at most one applied event and one cleared event, then applies the filter. Example: old
     * filter has a date and cameras A and B, new filter has no date and cameras B and C; applied
     * gets camera data for C only, and cleared gets date plus camera data for A only.
     */
    private fun onFilterUpdated(currentFilter: EventFilter?, newFilter: EventFilter) {
        val currentCameras = currentFilter?.cameras?.toSet() ?: setOf()
        val newCameras = newFilter.cameras.toSet()
        // This is the union; subtracting currentCameras where it is used leaves only the newly
        // selected cameras.
        val addedCameras = currentCameras + newCameras
        val removedCameras = currentCameras - newCameras

        // Analytics for Filter Applied
        buildList<Pair<String, Any>> {
            // A part counts as applied only when it goes from off to on, so changing one date to
            // another sends no date key.
            if (newFilter.date != null && currentFilter?.date == null) {
                add("date" to true)
            }
            if (newFilter.commonEvent && currentFilter?.commonEvent != true) {
                add("common" to true)
            }
            if (newFilter.personOnProperty && currentFilter?.personOnProperty != true) {
                add("person" to true)
            }
            cameraFilterAnalyticsParams(this, addedCameras - currentCameras)
        }
            .takeIf { it.isNotEmpty() }
            ?.let { filterApplied ->
                analyticsRepository.send(
                    AnalyticsEvent.TimelineFilterApplied,
                    *filterApplied.toTypedArray(),
                )
            }

        // Analytics for filter cleared
        buildList<Pair<String, Any>> {
            // Cleared is the reverse: a part counts only when it goes from on to off.
            if (currentFilter?.date != null && newFilter.date == null) {
                add("date" to true)
            }
            if (currentFilter?.commonEvent == true && !newFilter.commonEvent) {
                add("common" to true)
            }
            if (currentFilter?.personOnProperty == true && !newFilter.personOnProperty) {
                add("person" to true)
            }
            cameraFilterAnalyticsParams(this, removedCameras - newCameras)
        }
            .takeIf { it.isNotEmpty() }
            ?.let { filterCleared ->
                analyticsRepository.send(
                    AnalyticsEvent.TimelineFilterCleared,
                    *filterCleared.toTypedArray(),
                )
            }

        // Actually update the filter
        if (newFilter.isEmpty()) {
            // An empty filter is not fetched here; the repository reset takes the place of a load.
            eventsRepository.resetFilter()
        } else {
            // The filtered fetch runs in its own coroutine, so this returns before the data
            // arrives, while loadingState shows the progress.
            viewModelScope.launch {
                loadFilteredData(newFilter)
            }
        }
    }

    /**
     * Does nothing once allEventsLoaded is set; otherwise it fetches more events, by the current
     * filter when one is set or as the next unfiltered page.
     */
    fun loadMore() {
        viewModelScope.launch {
            val currentState = _uiState.value
            if (currentState.allEventsLoaded) return@launch
            when {
                // A filtered load fetches by the whole filter; only the unfiltered path asks for
                // NEXT_PAGE.
                !currentState.filter.isEmpty() -> loadFilteredData(currentState.filter)
                else -> loadData(refresh = false)
            }
        }
    }

    fun refreshTimeline() {
        viewModelScope.launch {
            val filters = _uiState.value.filter
            // In-progress and completed are sent with the same tag; runCatching makes sure
            // completed is sent even when the load throws.
            dashboardRepository.notifyRefreshInProgress(REFRESH_TAG)
            runCatching {
                if (filters.isEmpty()) {
                    loadData(refresh = true)
                } else {
                    loadFilteredData(filter = filters)
                }
            }
            dashboardRepository.notifyRefreshCompleted(REFRESH_TAG)
        }
    }

    /**
     * In supervisorScope a failing child does not cancel its sibling; awaitAll rethrows the first
     * failure into the catch below, and the scope still waits for the other child before
     * returning.
     */
    internal suspend fun loadData(refresh: Boolean) = supervisorScope {
        _uiState.update {
            it.copy(
                loadingState = if (refresh) LoadingState.REFRESHING else LoadingState.LOADING_MORE,
            )
        }
        try {
            // A refresh forces an update of the events; otherwise the next page is requested,
            // BATCH_SIZE (50) events at a time.
            val eventsFetchType = if (refresh) EventsFetchType.FORCE_UPDATE else EventsFetchType.NEXT_PAGE
            val reachedEndOfEvents = async {
                eventsRepository.fetchEventsResult(BATCH_SIZE, eventsFetchType)
            }
            // Rated faces are reloaded only on refresh, in parallel with the event fetch; a page
            // load leaves them alone.
            val ratedFaces = async {
                if (refresh) {
                    loadRatedFaces()
                }
            }
            awaitAll(ratedFaces, reachedEndOfEvents)
            _uiState.update {
                // getCompleted does not suspend, and awaitAll has already finished both tasks, so
                // it returns the fetch result, stored as allEventsLoaded.
                it.copy(loadingState = LoadingState.IDLE, allEventsLoaded = reachedEndOfEvents.getCompleted())
            }
        } catch (ce: CancellationException) {
            // Cancellation is rethrown, so a cancelled scope is not recorded as a FAILED load.
            throw ce
        } catch (e: Exception) {
            Timber.w(e)
            _uiState.update { it.copy(loadingState = LoadingState.FAILED) }
        }
    }

    /**
     * Failures are logged, sent to analytics with the location endpoint and to Crashlytics, and
     * not rethrown, so a rated-faces error never marks the timeline load as failed.
     */
    internal suspend fun loadRatedFaces() {
        try {
            ratedFacesRepository.getRatedFacesByLocation(
                remoteConfigRepository.familiarFacesFeedbackConfig.ratedFacesLimit,
            )
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            Timber.w(e)
            analyticsRepository.send(
                AnalyticsEvent.FF_Feedback_Fetch_Failed,
                "endpoint" to "location",
            )
            crashlyticsRepository.log(e)
        }
    }

    /**
     * Unlike loadData, this always sets LOADING_MORE, even when called from refreshTimeline, and
     * passes no batch size.
     */
    private suspend fun loadFilteredData(filter: EventFilter) {
        _uiState.update {
            it.copy(loadingState = LoadingState.LOADING_MORE)
        }
        try {
            val allLoaded = eventsRepository.fetchFilteredEventsResult(filter)
            _uiState.update {
                it.copy(loadingState = LoadingState.IDLE, allEventsLoaded = allLoaded)
            }
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            Timber.w(e)
            _uiState.update { it.copy(loadingState = LoadingState.FAILED) }
        }
    }

    /**
     * Emits the grouped events at once. If some recent events had their clips hidden, it waits
     * until the earliest of them passes the 22-second delay, then starts over with the same input
     * and checks the clock again. Example: now is 100 s and events at 90 and 95 have clips; both
     * are hidden and the delay is 90+22-100 = 12 s. At 112 s the event at 90 shows its clip and
     * the one at 95 waits 5 s more.
     */
    internal fun recentEventsFilteredFlow(
        events: List<Event>,
        date: LocalDate?,
    ): Flow<SortedMap<LocalDate, List<Event>>> = flow {
        val (filteredEvents, delay) = filterRecentEventVideos(events)
        val groupedEvents = partitionEvents(filteredEvents, date, clock)
        emit(groupedEvents)
        // ZERO is returned only when no event is recent, and then the flow completes after one
        // emission.
        if (delay == Duration.ZERO) {
            return@flow
        }
        delay(delay.toMillis())
        // The recursive call works on the original list, so events stripped earlier get their
        // clips back once they are past the cutoff.
        emitAll(recentEventsFilteredFlow(events, date))
    }

    private fun filterRecentEventVideos(events: List<Event>): Pair<List<Event>, Duration> {
        // strip recent events of their video data until enough time has passed for the clips to become available
        val now = Instant.now(clock)
        // Events with a timestamp strictly greater than now minus 22 seconds count as recent.
        val cutoffTimestamp = now.minus(EVENT_CLIP_AVAILABILITY_DELAY).epochSecond
        val recentEvents = events.filter { event ->
            eventIsVeryRecent(cutoffTimestamp, event)
        }
        // With no recent event, the input list is returned unchanged with a zero delay.
        val earliestTimestamp = recentEvents.minByOrNull { it.timestamp }?.timestamp
            ?: return Pair(events, Duration.ZERO)
        val filteredEvents = events.map { event ->
            if (eventIsVeryRecent(cutoffTimestamp, event)) {
                // The copy gets an empty Video and is wrapped in a new Event with the app context,
                // so the Event objects in the input list are not modified here.
                val newRemoteEvent = event.remoteEvent.copy(video = emptyVideo)
                Event(appContext, newRemoteEvent)
            } else {
                event
            }
        }
        // Positive whenever an event is recent: its timestamp is after the cutoff, so adding the
        // delay puts it after now.
        val delay = Duration.between(
            now,
            Instant.ofEpochSecond(earliestTimestamp).plus(EVENT_CLIP_AVAILABILITY_DELAY),
        )
        return Pair(filteredEvents, delay)
    }

    /**
     * Events without clips are never treated as recent, so they cause no delay.
     */
    private fun eventIsVeryRecent(
        cutoffTimestamp: Long,
        event: Event,
    ) = event.timestamp > cutoffTimestamp && event.video.clips.isNotEmpty()

    /**
     * Display the Person on Property survey to this user.
     */
    fun sendPersonOnPropertySurvey(
        activity: Activity,
        event: Event,
        isExpanded: Boolean,
    ) {
        // A null intercept shows nothing; surveyDisplayedAnalytics is given to feedback as a
        // callback.
        val intercept: FeedbackIntercept? = getPersonOnPropertyIntercept(event, isExpanded)
        intercept?.let {
            feedback.sendEvent(activity, it, ::surveyDisplayedAnalytics)
        }
    }

    /**
     * Returns the survey only if all of these hold: remote config enables it, the card is not
     * expanded, the event is a person-on-property or common activity event, the interactive alarm
     * is inactive, the location's eligibility check is not false, the system is not alarming, and
     * more than seven days have passed since activation. A missing activation timestamp or any
     * exception gives null.
     */
    private fun getPersonOnPropertyIntercept(event: Event, isExpanded: Boolean): FeedbackIntercept? {
        return try {
            if (!remoteConfigRepository.showPersonOnPropertySurvey()) return null

            if (!isExpanded &&
                (event.pcsMetadata.isPersonOnPropertyEvent() || event.pcsMetadata.isCommonActivityEvent())
            ) {
                // Skip while the Interactive Alarm screen is active
                if (interactiveAlarmExperienceRepository.alarmStatus.value is InteractiveAlarmState.Inactive) {
                    val currentLocation = locationDetailsRepository.currentLocation
                    val isAlarming: Boolean? = currentLocation?.system?.isAlarming
                    // Either the isAlarming flag or an ALARM base state counts as alarming.
                    val isAlarmStateAlarming =
                        isAlarming.isTrue() || currentLocation?.system?.alarmState?.baseState == AlarmState.ALARM
                    if (!currentLocation.isLocationEligibleForOutDoorMonitoring().isFalse() && !isAlarmStateAlarming && currentLocation != null) {
                        currentLocation.activatedTimestampInstant()?.let { monitorActivatedTimestamp ->
                            // subsequently, check whether it has been a week since activation
                            val hasBeenAWeekSince = monitorActivatedTimestamp
                                .plus(7, ChronoUnit.DAYS)
                                .isBefore(clock.instant())
                            if (hasBeenAWeekSince) {
                                return FeedbackIntercept.SURVEY_PERSON_ON_PROPERTY
                            }
                        }
                    }
                }
            }
            null
        } catch (ex: Exception) {
            null
        }
    }

    private fun surveyDisplayedAnalytics() {
        analyticsRepository.send(AnalyticsEvent.ODMON_Person_on_Property_Survey)
    }

    /**
     * Removes the handled event from localUiEvents; an event that is not there leaves it
     * unchanged.
     */
    fun handelLocalEvent(event: TimelineUiEvents) {
        _uiState.update {
            val uiEvents = it.localUiEvents
            it.copy(localUiEvents = uiEvents - event)
        }
    }

    companion object {
        /**
         * One tag for both refresh notifications, so the dashboard can pair them.
         */
        private const val REFRESH_TAG = "timeline"
        private const val BATCH_SIZE = 50
        /**
         * Clips of events newer than this are hidden, and it also sets how long
         * recentEventsFilteredFlow waits before emitting again.
         */
        private val EVENT_CLIP_AVAILABILITY_DELAY = Duration.ofSeconds(22)
        /**
         * A single empty Video instance is shared by every stripped event.
         */
        private val emptyVideo = Video()

        /**
         * @param events The backing set of Events
         * @param dateFilter The specific date to filter on, null if all events should be included
         * @param clock Provider of the current date and time
         *
         * @return Date-based chunks of the backing events, in descending order of date
         */
        fun partitionEvents(
            events: List<Event>,
            dateFilter: LocalDate?,
            clock: Clock = Clock.systemDefaultZone(),
        ): SortedMap<LocalDate, List<Event>> {
            // With a date filter, all events go under that one date whatever their timestamps, and
            // no empty days are added.
            if (dateFilter != null) {
                return sortedMapOf(dateFilter to events)
            }

            val partitioned: SortedMap<LocalDate, List<Event>> = if (events.isEmpty()) {
                // No events still gives today with an empty list, so lastKey below has a key and
                // does not throw.
                sortedMapOf(LocalDate.now(clock) to listOf())
            } else {
                // Days are taken in the clock's zone, so one event can fall on different dates in
                // different zones.
                val currentZoneId = clock.zone
                events.groupBy { event ->
                    Instant.ofEpochSecond(event.timestamp).atZone(currentZoneId).toLocalDate()
                }.toSortedMap(reverseOrder())
            }

            // fill missing days with the empty list
            val earliest = partitioned.lastKey()
            // reverseOrder makes lastKey the oldest day. Example: today is the 10th and events
            // exist on the 10th and the 7th; the loop adds empty lists for the 9th and the 8th and
            // stops at the 7th. If every event is later than today, nothing is filled.
            var day = LocalDate.now(clock)
            while (day.isAfter(earliest)) {
                if (!partitioned.containsKey(day)) {
                    partitioned[day] = listOf()
                }
                day = day.minusDays(1)
            }
            return partitioned
        }
    }
}
