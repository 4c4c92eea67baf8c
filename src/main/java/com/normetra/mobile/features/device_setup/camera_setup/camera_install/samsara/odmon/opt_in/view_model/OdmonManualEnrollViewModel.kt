/*
 * Runs the manual enrollment step for one camera, identified by cameraUuid. A Next click saves the
 * camera's opt-in setting, retrying a bounded number of times. It then reports success or failure
 * to analytics and emits a one-shot navigation or failure event on the events flow. uiState
 * combines a loading flag, which is also the re-entry guard for enrollment, with the dialog text
 * from the string catalog.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.model.OdmonEnrollmentDestination
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.use_case.OdmonEnrollmentDestinationUseCase
import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.camera.PcsCameraRepository
import com.normetra.mobile.network.data.PbCamera

import java.util.concurrent.CancellationException

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class OdmonManualEnrollViewModel(
    contentfulStringCatalog: ContentfulStringCatalog,
    val cameraUuid: String,
    val rootId: String,
    private val devicesRepository: DevicesRepository,
    private val pcsCameraRepository: PcsCameraRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val outdoorMonitoringAnalytics: OutdoorMonitoringAnalytics,
    private val odmonEnrollmentDestinationUseCase: OdmonEnrollmentDestinationUseCase,
) : ViewModel() {
    /**
     * True only while enrollCameraInOdmon is running; it shows progress and blocks a second
     * enrollment from starting.
     */
    private val _isLoading = MutableStateFlow(false)
    /**
     * The buffered channel lets sends complete before the screen collects. receiveAsFlow hands
     * each event to a single collector once, so navigation is not replayed.
     */
    private val eventChannel = Channel<OdmonManualEnrollUIEvent>(Channel.BUFFERED)
    val events: Flow<OdmonManualEnrollUIEvent> = eventChannel.receiveAsFlow()

    /**
     * Starts collecting on the first subscriber and stays active for the ViewModel's lifetime; a
     * missing catalog entry yields a blank dialog string instead of null.
     */
    val uiState: StateFlow<OdmonManualEnrollUIState> = combine(
        _isLoading,
        contentfulStringCatalog.getStrings(setOf(MANUAL_ENROLL_DIALOG_ID))
    ) { isLoading, strings ->
        OdmonManualEnrollUIState(
            isLoading = isLoading,
            manualEnrollDialogString = strings[MANUAL_ENROLL_DIALOG_ID] ?: ""
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = OdmonManualEnrollUIState(
            manualEnrollDialogString = ""
        )
    )

    /**
     * Skipping performs no enrollment and goes straight to the summary screen.
     */
    fun onSkip() {
        viewModelScope.launch {
            eventChannel.send(OdmonManualEnrollUIEvent.GoToOdmonSummarySuccessFragment)
        }
    }

    fun onNextClicked() {
        enrollCameraInOdmon()
    }

    fun onExit() {
        outdoorMonitoringAnalytics.seamlessEnrollmentExited(OutdoorMonitoringAnalytics.EnrollmentType.MANUAL)
    }

    /**
     * The check and set of _isLoading have no suspension point between them on the main-thread
     * scope, so taps during a running enrollment are ignored.
     */
    private fun enrollCameraInOdmon() {
        viewModelScope.launch {
            if (_isLoading.value) return@launch
            _isLoading.value = true

            try {
                // Throws when the camera is absent from the repository's list, which the generic
                // catch below turns into a failure event.
                val camera = getCameraFlow().first()
                // Retry the opt-in save, waiting between failed attempts
                val enrolledCamera: PbCamera? =
                    (1..MAX_ENROLL_ATTEMPTS).firstNotNullOfOrNull { attempt ->
                        saveOptInSetting(camera, true)
                            .also { if (it == null && attempt < MAX_ENROLL_ATTEMPTS) delay(ENROLL_RETRY_DELAY_MS) }
                    }

                if (enrolledCamera == null) {
                    outdoorMonitoringAnalytics.seamlessEnrollmentFailed(OutdoorMonitoringAnalytics.EnrollmentType.MANUAL)
                    eventChannel.send(OdmonManualEnrollUIEvent.EnrollmentFailed)
                } else {
                    outdoorMonitoringAnalytics.seamlessEnrollmentSuccess(OutdoorMonitoringAnalytics.EnrollmentType.MANUAL)
                    // After a successful save, the use case decides whether the QA opt-in screen
                    // comes next or the summary.
                    when (odmonEnrollmentDestinationUseCase(cameraUuid)) {
                        OdmonEnrollmentDestination.OdmonQaOptInFragment ->
                            eventChannel.send(OdmonManualEnrollUIEvent.GoToQaOptInFragment)
                        OdmonEnrollmentDestination.OdmonSummarySuccessFragment ->
                            eventChannel.send(OdmonManualEnrollUIEvent.GoToOdmonSummarySuccessFragment)
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope is not logged or reported as a failed
                // enrollment.
                throw e
            } catch (e: Exception) {
                crashlyticsRepository.log(e)
                outdoorMonitoringAnalytics.seamlessEnrollmentFailed(OutdoorMonitoringAnalytics.EnrollmentType.MANUAL)
                eventChannel.send(OdmonManualEnrollUIEvent.EnrollmentFailed)
            } finally {
                // Runs on success, failure and cancellation, so the screen never stays stuck in
                // loading.
                _isLoading.value = false
            }
        }
    }

    /**
     * Returns the camera as re-read after a cameras refresh, or null after logging any
     * non-cancellation error; null is what triggers another retry attempt.
     */
    private suspend fun saveOptInSetting(
        camera: PbCamera,
        selection: Boolean
    ): PbCamera? = try {
        pcsCameraRepository.updateProfileCamera(camera.uuid, selection)
        devicesRepository.refreshCameras()
        getCameraFlow().first()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        crashlyticsRepository.log(e)
        null
    }

    /**
     * Each emission of the cameras list maps to the camera with the matching uuid and throws if
     * there is none, so first() fails instead of waiting.
     */
    private fun getCameraFlow(): Flow<PbCamera> =
        devicesRepository.camerasFlow.map {
            it.find { camera -> camera.uuid == cameraUuid }
                ?: error("Camera not found")
        }

    companion object {
        private val MANUAL_ENROLL_DIALOG_ID = ContentfulStringId("56aLqBd3Mep2z85Hip9mt3")
        private const val MAX_ENROLL_ATTEMPTS = 3
        private const val ENROLL_RETRY_DELAY_MS = 1_000L
    }
}
