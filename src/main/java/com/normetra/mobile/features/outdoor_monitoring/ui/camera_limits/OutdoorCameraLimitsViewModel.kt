/*
 * Backs a screen where the user switches outdoor monitoring on or off per camera, within the
 * subscription's camera limit, and then saves. Three sources feed `localStateFlow`: the camera
 * list, pending toggles in `changeStateFlow` and queued events in `uiEventFlow`. That result is
 * joined with the location's camera limit to form `uiState`. Toggles go through
 * `onCameraSwitchClicked`, which may wake a battery camera first, and `onSaveClick` sends every
 * changed camera to the repository in parallel. Events pile up in a list until the screen calls
 * `consumeEvent`, and the analytics source pushed in `init` is popped in `onCleared`.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.camera_limits

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.qualtrics.Feedback
import com.normetra.mobile.analytics.qualtrics.FeedbackIntercept
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.features.outdoor_monitoring.data.ext.outdoorMonitoringActive
import com.normetra.mobile.features.outdoor_monitoring.data.ext.supportsOutdoorMonitoring
import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsCamera.PcsCamera
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.camera.PcsCameraRepository
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.checklist.OutdoorMonitoringChecklist
import com.normetra.mobile.features.outdoor_monitoring.data.use_case.CameraSettingAiQaRowUiState
import com.normetra.mobile.features.outdoor_monitoring.data.use_case.CameraSettingAiQaUseCase
import com.normetra.mobile.network.apphubservice.toSs
import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.extensions.isTrue
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The three Boolean flags are fixed for the life of the view model. `isOdmonUnenrollSurveyEnabled`
 * gates the unenroll survey. `isPlugInRequirementSettings` and `enrollmentTestPlugDisclaimer`
 * decide whether battery cameras are woken and what follows.
 */
class OutdoorCameraLimitsViewModel(
    private val currentCamerasFlow: Flow<List<PbCamera>>,
    currentLocationFlow: Flow<LocationDetails?>,
    private val pcsCameraRepository: PcsCameraRepository,
    private val refreshCameras: suspend () -> Unit,
    private val refreshCamera: suspend (uuid: String) -> Unit,
    private val wakeUpCamera: suspend (PbCamera) -> Boolean,
    private val outdoorMonitoringAnalytics: OutdoorMonitoringAnalytics,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val aiQaUseCase: CameraSettingAiQaUseCase,
    private val feedback: Feedback,
    private val isOdmonUnenrollSurveyEnabled: Boolean,
    private val isPlugInRequirementSettings: Boolean,
    private val enrollmentTestPlugDisclaimer: Boolean,
    private val contentfulStrings: OutdoorCameraLimitsContentfulString,
    private val outdoorMonitoringChecklist: OutdoorMonitoringChecklist
) : ViewModel() {

    /**
     * Null locations are skipped. If a location fails the eligibility `check`, an
     * IllegalStateException ends this upstream; the `catch` in `uiState` logs it, and the state
     * stops updating.
     */
    private val eligibleLocationFlow = currentLocationFlow
        .filterNotNull()
        .onEach {
            check(it.isLocationEligibleForOutDoorMonitoring())
        }

    /**
     * Holds only the cameras the user has toggled and not yet saved, at most one entry per uuid.
     * These entries overlay the server values in `localStateFlow`.
     */
    private val changeStateFlow = MutableStateFlow<List<OutdoorOptInStatus>>(emptyList())
    /**
     * A queue of one-shot events for the UI. Entries stay until `consumeEvent` removes them, and
     * the same event can appear more than once.
     */
    private val uiEventFlow = MutableStateFlow<List<OutdoorCameraLimitUiEvent>>(emptyList())

    /**
     * Runs again whenever pending changes, cameras or events emit. Camera details are rebuilt from
     * the latest camera list each time, so `isOutdoorEnabledReference` always follows the server
     * value.
     */
    private val localStateFlow = combine(changeStateFlow, currentCamerasFlow, uiEventFlow) { changed, cameras, uiEvent ->
        val cameraDetails = if (changed.isEmpty()) {
            getCamerasDetails(cameras)
        } else {
            val changedCameraUuids = changed.map(OutdoorOptInStatus::uuid)
            // Only the local flag is replaced. For example, if camera A is off on the server and
            // toggled on, the result is local true and reference false.
            getCamerasDetails(cameras).map { cameraDetails ->
                if (changedCameraUuids.contains(cameraDetails.uuid)) {
                    // `first` cannot throw here, because the uuid was taken from `changed` itself.
                    val changedCamera = changed.first { it.uuid == cameraDetails.uuid }
                    cameraDetails.copy(
                        isOutdoorEnabledLocal = changedCamera.isOutdoorEnabledLocal
                    )
                } else {
                    cameraDetails
                }
            }
        }
        LocalState(
            cameraDetails = cameraDetails,
            event = uiEvent
        )
    }

    /**
     * `distinctUntilChanged` stops location emissions that keep the same limit from recomputing
     * the state.
     */
    internal val uiState: StateFlow<OutdoorCameraLimitUiState> = eligibleLocationFlow
        .map { it.location.subscriptionFeatures.outdoorMonitoring?.maxCameras }
        .distinctUntilChanged()
        .combine(localStateFlow) { maxCameras, state ->
            OutdoorCameraLimitUiState(
                cameraDetails = state.cameraDetails,
                maxCameraLimit = maxCameras,
                cameraLimitReached = maxCameras?.let {
                    // A null limit means the limit is never reached. With a limit of 2, two
                    // locally enabled cameras (pending toggles included) mark the limit as
                    // reached, so a third enable is rejected.
                    val enabledCameras = state.cameraDetails.count { it.isOutdoorEnabledLocal }
                    enabledCameras >= maxCameras
                } ?: false,
                isSaveEnabled = state.cameraDetails.any { it.hasOutdoorEnabledChanged },
                event = state.event,
            )
        }.catch { e ->
            if (e is Exception) crashlyticsRepository.log(e) else throw e
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            OutdoorCameraLimitUiState()
        )

    init {
        // Pushed here and popped in `onCleared`, so the source stays set for exactly this view
        // model's lifetime.
        outdoorMonitoringAnalytics.source.push(OutdoorMonitoringAnalytics.Source.EnrollmentManagement)
        outdoorMonitoringAnalytics.outdoorCameraMonitoringViewed(null)
    }

    /**
     * Switching a camera off skips every check below and goes straight to the pending-change
     * update.
     */
    fun onCameraSwitchClicked(cameraDetails: OutdoorOptInStatus, isOutdoorEnabled: Boolean) {
        viewModelScope.launch {
            if (isOutdoorEnabled) {
                // Enrolling to outdoor monitoring
                if (uiState.value.cameraLimitReached) {
                    // Checked against the current UI state, so enabled cameras that are still
                    // pending count toward the limit.
                    uiEventFlow.update { it + OutdoorCameraLimitUiEvent.CameraLimitReached }
                    return@launch
                }

                // If the camera is no longer in the list, a Failure event is queued and nothing is
                // recorded.
                val camera = currentCamerasFlow.first().firstOrNull { it.uuid == cameraDetails.uuid } ?: run {
                    uiEventFlow.update { it + OutdoorCameraLimitUiEvent.Failure }
                    return@launch
                }

                // Check whether the experiment is eanbled for Plug In Requiremment settings or Enrollment test OnTap Impression
                if (wakeUpRequired(camera) && (isPlugInRequirementSettings || enrollmentTestPlugDisclaimer)) {
                    uiEventFlow.update { it + OutdoorCameraLimitUiEvent.CheckingRequirements }

                    val event = wakeAndRefreshCamera(camera)
                    uiEventFlow.update { it + event }
                    if (event is OutdoorCameraLimitUiEvent.CameraUnplugged) {
                        outdoorMonitoringAnalytics.sendOutdoorMonitoringEnrollmentPlugin()
                    }

                    // ExitScreen means the camera disappeared after the refresh. Both it and
                    // Failure are reported as plugin errors.
                    if (event in setOf(OutdoorCameraLimitUiEvent.Failure, OutdoorCameraLimitUiEvent.ExitScreen)) {
                        outdoorMonitoringAnalytics.sendOutdoorMonitoringEnrollmentPluginError()
                    }
                    // With `enrollmentTestPlugDisclaimer` on, enrollment goes ahead even after a
                    // failure or an unplugged result. Otherwise only CameraPluggedIn lets it go
                    // ahead.
                    if (!enrollmentTestPlugDisclaimer && event != OutdoorCameraLimitUiEvent.CameraPluggedIn) {
                        // We don't enroll the camera if we can't wake up the camera
                        return@launch
                    }
                }
            }
            // Inserts or replaces the entry for this uuid, so each camera has at most one pending
            // change.
            changeStateFlow.update { cameras ->
                if (cameras.any { it.uuid == cameraDetails.uuid }) {
                    cameras.map {
                        if (it.uuid == cameraDetails.uuid) {
                            it.copy(
                                isOutdoorEnabledLocal = isOutdoorEnabled
                            )
                        } else it
                    }
                } else {
                    cameras + (
                        cameraDetails.copy(
                            isOutdoorEnabledLocal = isOutdoorEnabled
                        )
                        )
                }
            }
        }
    }

    /**
     * Wake up the camera and check if it's plugged in.
     */
    private suspend fun wakeAndRefreshCamera(camera: PbCamera): OutdoorCameraLimitUiEvent {
        return try {
            // A false result from the wake call ends with Failure without refreshing.
            if (!wakeUpCamera(camera)) {
                return OutdoorCameraLimitUiEvent.Failure
            }
            refreshCamera(camera.uuid)

            // The camera is read again after the refresh so that its charging state is current.
            val refreshedCamera = currentCamerasFlow.first().firstOrNull {
                it.uuid == camera.uuid
            } ?: return OutdoorCameraLimitUiEvent.ExitScreen

            val batteryState = refreshedCamera.currentState?.batteryCharging.isTrue()

            // Worked cases when the battery is not charging. With only the settings flag on, the
            // result is CameraUnplugged. With the disclaimer flag on, whatever the settings flag,
            // it is the recommendation. When charging, it is CameraPluggedIn.
            val isImpressionExperimentShowUr = isPlugInRequirementSettings && !enrollmentTestPlugDisclaimer && !batteryState // No impression experiment, show unplugged Ui
            val isUrModalRecommendation = enrollmentTestPlugDisclaimer && !batteryState // Impression experiment, show recommendation modal

            when {
                // Impression experiment is disabled, show unplugged UI if battery was not charging
                isImpressionExperimentShowUr -> OutdoorCameraLimitUiEvent.CameraUnplugged(camera.settings.name)
                // Impression experiment is *enabled*, show unplugged RECOMMENDATION modal if battery was not charging
                isUrModalRecommendation -> OutdoorCameraLimitUiEvent.CameraUnpluggedRecommendation(contentfulStrings)
                else -> OutdoorCameraLimitUiEvent.CameraPluggedIn
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of being turned into a
            // Failure event.
            throw e
        } catch (e: Exception) {
            crashlyticsRepository.log(e)
            OutdoorCameraLimitUiEvent.Failure
        }
    }

    /**
     * Returns true if we need to wake up the camera upon enrollment since that camera only runs on battery
     */
    private fun wakeUpRequired(camera: PbCamera): Boolean {
        // Drives the wake-up path in `onCameraSwitchClicked`: only cameras with the battery
        // feature are woken before enrollment.
        return camera.supportedFeatures.battery.isTrue()
    }

    fun onSaveClick() {
        // Queued before the coroutine starts, so the UI can show progress at once.
        uiEventFlow.update { it + OutdoorCameraLimitUiEvent.Saving }
        viewModelScope.launch {
            try {
                // A snapshot of the state at save time; later toggles are not part of this save.
                val localState = localStateFlow.first()

                val changedCameraDetails = localState.cameraDetails.filter { it.hasOutdoorEnabledChanged }
                val outdoorEnabledLocalChange = changedCameraDetails.any { it.isOutdoorEnabledLocal }
                // Read before any update is sent, so it reflects the AI QA state from before the
                // save.
                val aiQaEvent = aiQaEvent()
                // Each update catches its own exceptions and returns null, so one failed camera
                // does not cancel the others.
                val updatedCameras = coroutineScope {
                    changedCameraDetails.map {
                        async { updateOutdoorCameraEnrollment(it) }
                    }.awaitAll()
                }

                val updatedCamerasUuidsAndEnabled = updatedCameras.filterNotNull().map {
                    it.uuid to it.monitored
                }

                // Refresh the camera list and drop the saved cameras from the pending changes
                if (updatedCamerasUuidsAndEnabled.isNotEmpty()) {
                    refreshCameras()

                    changeStateFlow.update { changedCamera ->
                        changedCamera.filterNot {
                            updatedCamerasUuidsAndEnabled.any { (uuid) -> uuid == it.uuid }
                        }
                    }

                    // Uses the monitored value returned by the server, not the requested one.
                    if (updatedCamerasUuidsAndEnabled.any { (_, isMonitored) -> isMonitored }) {
                        outdoorMonitoringChecklist.markOutdoorProtectionComplete()
                    }
                }

                // Any failure takes priority. With three changes and one failure, the two saved
                // cameras leave the pending list and SaveFailure is queued.
                if (updatedCameras.any { it == null }) {
                    uiEventFlow.update { it + OutdoorCameraLimitUiEvent.SaveFailure }
                } else if (outdoorEnabledLocalChange) {
                    // Queued when the save included at least one camera being enabled.
                    uiEventFlow.update { it + OutdoorCameraLimitUiEvent.UpdatedSettings(contentfulStrings) }
                } else {
                    // Reached only when every change was a disable. The survey event, if any, is
                    // queued before SaveComplete.
                    val surveyIntercept: OutdoorCameraLimitUiEvent.ShowSurvey? = getSurveyIntercept(changedCameraDetails)
                    // report success update
                    uiEventFlow.update { it + listOfNotNull(surveyIntercept, OutdoorCameraLimitUiEvent.SaveComplete) }
                }

                // Show AIQA Screen only if no camera was monitored before this save
                val hasOdmonStateChanged = localState.cameraDetails.none { it.isOutdoorEnabledReference }
                // The AI QA screen needs all three: no camera was monitored before the save, at
                // least one update succeeded, and the use case reported AiQa.
                if (hasOdmonStateChanged && updatedCamerasUuidsAndEnabled.isNotEmpty() && aiQaEvent != null) {
                    uiEventFlow.update { it + aiQaEvent }
                }
            } catch (
                t: CancellationException
            ) {
                throw t
            } catch (
                t: Exception
            ) {
                // Exceptions from reading the state, the AI QA lookup, the refresh or a missing
                // camera end up here as a generic Failure.
                crashlyticsRepository.log(t)
                uiEventFlow.update { it + OutdoorCameraLimitUiEvent.Failure }
            }
        }
    }

    /**
     * Calls the PCS API to update the camera's enrollment status
     */
    private suspend fun updateOutdoorCameraEnrollment(cameraDetails: OutdoorOptInStatus): PcsCamera? {
        // Runs outside the `try`. If the camera has vanished, `first` throws
        // NoSuchElementException, which cancels the sibling updates and reaches `onSaveClick`'s
        // handler.
        val cameraToUpdate = currentCamerasFlow.first().first { it.uuid == cameraDetails.uuid }
        val ssCamera = cameraToUpdate.toSs()
        return try {
            val response = pcsCameraRepository.updateProfileCamera(
                cameraUUID = cameraDetails.uuid,
                isMonitored = cameraDetails.isOutdoorEnabledLocal
            )
            // On success the analytics event records the state the server returned.
            logOutdoorCameraMonitoringUpdated(
                camera = ssCamera,
                isOutdoorCameraMonitoring = response.monitored,
                isSuccess = true
            )
            response
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            crashlyticsRepository.log(e)
            // On failure it records the requested state instead.
            logOutdoorCameraMonitoringUpdated(
                camera = ssCamera,
                isOutdoorCameraMonitoring = cameraDetails.isOutdoorEnabledLocal,
                isSuccess = false
            )
            null
        }
    }

    /**
     * Sends the success event or the error event to analytics, both with the same monitoring flag
     * and camera.
     */
    private fun logOutdoorCameraMonitoringUpdated(camera: SsCamera, isOutdoorCameraMonitoring: Boolean, isSuccess: Boolean) {
        when (isSuccess) {
            true -> outdoorMonitoringAnalytics.outdoorCameraMonitoringUpdated(isOutdoorCameraMonitoring, camera)
            false -> outdoorMonitoringAnalytics.outdoorCameraMonitoringError(isOutdoorCameraMonitoring, camera)
        }
    }

    /**
     * Cameras without outdoor monitoring support are dropped. Local and reference start from the
     * same server value until a pending change overlays the local one.
     */
    private fun getCamerasDetails(cameras: List<PbCamera>): List<OutdoorOptInStatus> {
        return cameras
            .filter(PbCamera::supportsOutdoorMonitoring)
            .map {
                OutdoorOptInStatus(
                    uuid = it.uuid,
                    cameraName = it.settings.name,
                    isOutdoorEnabledLocal = it.outdoorMonitoringActive(),
                    isOutdoorEnabledReference = it.outdoorMonitoringActive()
                )
            }
    }

    /**
     * List minus removes only the first matching entry, so a duplicated event has to be consumed
     * once for each copy.
     */
    internal fun consumeEvent(event: OutdoorCameraLimitUiEvent) {
        uiEventFlow.update { it - event }
    }

    override fun onCleared() {
        super.onCleared()
        // Balances the push in `init`.
        outdoorMonitoringAnalytics.source.pop()
    }

    /**
     * Takes only the first emission of the use case; any state other than AiQa gives null.
     */
    private suspend fun aiQaEvent(): OutdoorCameraLimitUiEvent? {
        return aiQaUseCase().first().let { uiState ->
            when (uiState) {
                is CameraSettingAiQaRowUiState.AiQa -> OutdoorCameraLimitUiEvent.ShowAiQaScreen
                else -> null
            }
        }
    }

    /**
     * Returns a survey event only when the flag is on and at least one changed camera is being
     * switched off.
     */
    private fun getSurveyIntercept(
        changedCameraDetails: List<OutdoorOptInStatus>
    ): OutdoorCameraLimitUiEvent.ShowSurvey? {
        if (isOdmonUnenrollSurveyEnabled.not()) return null

        return changedCameraDetails
            .find { !it.isOutdoorEnabledLocal }
            ?.let {
                // The callback sends the survey analytics event only when the intercept passes.
                OutdoorCameraLimitUiEvent.ShowSurvey(
                    intercept = FeedbackIntercept.ODMON_UNENROLL,
                    onInterceptPassed = {
                        outdoorMonitoringAnalytics.showOdmonUnenrollSurvey()
                    }
                )
            }
    }

    /**
     * Forwards to the feedback service, which needs the hosting Activity to show the survey
     * intercept.
     */
    fun showSurvey(activity: Activity, intercept: FeedbackIntercept, onInterceptPassed: (() -> Unit)? = null) {
        feedback.sendEvent(activity, intercept, onInterceptPassed)
    }
}
