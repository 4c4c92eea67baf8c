/*
 * Drives a screen that automatically opts one camera into outdoor monitoring and then chooses the
 * next screen. A tap on next launches one coroutine that looks up the camera in the repository's
 * camera list and asks the PCS repository to enable it, trying up to three times. It then keeps
 * refreshing the device while waiting for the camera's outdoor monitoring flag to turn true. On
 * success it records analytics and sends a navigation event chosen by the destination use case.
 * Any failure is logged, recorded as failed and reported as EnrollmentFailed, and the shared
 * loading flag feeds uiState throughout.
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
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class OdmonAutoEnrollViewModel(
    contentfulStringCatalog: ContentfulStringCatalog,
    val cameraUuid: String,
    val rootId: String,
    private val devicesRepository: DevicesRepository,
    private val pcsCameraRepository: PcsCameraRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val outdoorMonitoringAnalytics: OutdoorMonitoringAnalytics,
    private val odmonEnrollmentDestinationUseCase: OdmonEnrollmentDestinationUseCase
) : ViewModel() {

    /**
     * True while an enrollment run is in progress. It blocks a second run from repeated taps and
     * is reset in finally on every exit path, including cancellation.
     */
    private val _isLoading = MutableStateFlow(false)

    /**
     * Buffered, so sends from the enrollment coroutine do not suspend while no screen is
     * collecting. receiveAsFlow hands each event to a single collector, and later collectors do
     * not see it again.
     */
    private val eventChannel = Channel<OdmonAutoEnrollUIEvent>(Channel.BUFFERED)
    val events: Flow<OdmonAutoEnrollUIEvent> = eventChannel.receiveAsFlow()

    /**
     * Re-emits whenever the loading flag or the string map changes, and a missing string id yields
     * an empty string. Lazily starts combining at the first subscriber and keeps running until
     * viewModelScope ends.
     */
    val uiState: StateFlow<OdmonAutoEnrollUIState> = combine(
        _isLoading,
        contentfulStringCatalog.getStrings(
            setOf(
                AUTO_ENROLL_DIALOG_ID
            )
        )
    ) { isLoading, strings ->
        OdmonAutoEnrollUIState(
            isLoading = isLoading,
            autoEnrollDialogString = strings[AUTO_ENROLL_DIALOG_ID] ?: ""
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = OdmonAutoEnrollUIState(autoEnrollDialogString = "")
    )

    fun onNextClicked() {
        enrollCameraInOdmon()
    }

    fun onExit() {
        // Only records analytics and does not cancel an enrollment that is already running.
        outdoorMonitoringAnalytics.seamlessEnrollmentExited(OutdoorMonitoringAnalytics.EnrollmentType.AUTO)
    }

    private fun enrollCameraInOdmon() {
        viewModelScope.launch {
            // A tap made while a run is active returns here without doing anything.
            if (_isLoading.value) return@launch

            _isLoading.value = true

            try {
                // Takes the current camera list. If the camera is absent, getCameraFlow throws
                // IllegalStateException, which the generic catch below turns into a failure.
                val camera = getCameraFlow().first()
                val isPcsOptInSuccessful = updatePcsOptInWithRetries(
                    cameraUuid = camera.uuid,
                    selection = true
                )

                if (!isPcsOptInSuccessful) {
                    outdoorMonitoringAnalytics.seamlessEnrollmentFailed(OutdoorMonitoringAnalytics.EnrollmentType.AUTO)
                    eventChannel.send(OdmonAutoEnrollUIEvent.EnrollmentFailed)
                    return@launch
                }

                // Waits until the backend change shows up in local camera data. Null means the
                // wait timed out or hit an error.
                val updatedCamera = waitForOdmonEnrollmentConfirmation(selection = true)

                if (updatedCamera == null) {
                    crashlyticsRepository.log(
                        IllegalStateException(
                            "Timed out waiting for ODMON enrollment to propagate for cameraUuid=$cameraUuid"
                        )
                    )
                    outdoorMonitoringAnalytics.seamlessEnrollmentFailed(OutdoorMonitoringAnalytics.EnrollmentType.AUTO)
                    eventChannel.send(OdmonAutoEnrollUIEvent.EnrollmentFailed)
                    return@launch
                }

                outdoorMonitoringAnalytics.seamlessEnrollmentSuccess(OutdoorMonitoringAnalytics.EnrollmentType.AUTO)

                val route = when (odmonEnrollmentDestinationUseCase(cameraUuid)) {
                    OdmonEnrollmentDestination.OdmonQaOptInFragment ->
                        OdmonAutoEnrollUIEvent.GoToQaOptInFragment

                    OdmonEnrollmentDestination.OdmonSummarySuccessFragment ->
                        OdmonAutoEnrollUIEvent.GoToOdmonSummarySuccessFragment
                }
                eventChannel.send(route)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                crashlyticsRepository.log(e)
                outdoorMonitoringAnalytics.seamlessEnrollmentFailed(OutdoorMonitoringAnalytics.EnrollmentType.AUTO)
                eventChannel.send(OdmonAutoEnrollUIEvent.EnrollmentFailed)
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * Returns true on the first call that does not throw. For example, fail, fail, succeed gives
     * two logged errors, two 1 s delays and true. Three failures give three logs, only two delays
     * and false.
     */
    private suspend fun updatePcsOptInWithRetries(
        cameraUuid: String,
        selection: Boolean
    ): Boolean {
        for (attempt in 1..MAX_PCS_ENROLL_ATTEMPTS) {
            try {
                pcsCameraRepository.updateProfileCamera(
                    cameraUuid,
                    selection
                )
                return true
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                crashlyticsRepository.log(e)
                if (attempt < MAX_PCS_ENROLL_ATTEMPTS) {
                    delay(PCS_ENROLL_RETRY_DELAY_MS)
                }
            }
        }

        return false
    }

    /**
     * Runs the refresh loop as a child coroutine while it watches the camera flow for a flag equal
     * to selection. Because coroutineScope waits for its children, the refresh job is cancelled in
     * finally so the result can return at once.
     */
    private suspend fun waitForOdmonEnrollmentConfirmation(
        selection: Boolean
    ): PbCamera? = coroutineScope {
        val refreshJob = launch {
            repeat(ENROLLMENT_CONFIRM_ATTEMPTS) { attempt ->
                try {
                    devicesRepository.refreshCamera(cameraUuid)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    crashlyticsRepository.log(e)
                }

                // Ten refresh attempts are separated by nine delays, with no wait after the last
                // one.
                if (attempt < ENROLLMENT_CONFIRM_ATTEMPTS - 1) {
                    delay(ENROLLMENT_CONFIRM_DELAY_MS)
                }
            }
        }

        try {
            // Allows the full refresh cycle plus a small margin
            withTimeoutOrNull(ENROLLMENT_CONFIRM_ATTEMPTS * ENROLLMENT_CONFIRM_DELAY_MS + 250L) {
                // first suspends until an emitted camera has the matching flag. After 10 × 1000 +
                // 250 = 10,250 ms withTimeoutOrNull gives null instead.
                getCameraFlow().first { camera ->
                    camera.settings.admin.outdoorMonitoringEnabled == selection
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Errors from the flow, such as the camera missing from the list, are logged and
            // treated like a timeout.
            crashlyticsRepository.log(e)
            null
        } finally {
            refreshJob.cancel()
        }
    }

    /**
     * Maps each list emission to the camera with this uuid. An emission without that camera
     * throws, which ends the flow with that exception for the collector.
     */
    private fun getCameraFlow(): Flow<PbCamera> {
        return devicesRepository.camerasFlow.map { cameras ->
            cameras.find { it.uuid == cameraUuid } ?: throw IllegalStateException("Camera not found")
        }
    }

    companion object {
        private val AUTO_ENROLL_DIALOG_ID = ContentfulStringId("56aLqBd3Mep2z85Hip9mt3")
        /**
         * Attempt counts and delays for the PCS update retries and the confirmation polling. Their
         * product also sets the confirmation timeout.
         */
        private const val MAX_PCS_ENROLL_ATTEMPTS = 3
        private const val PCS_ENROLL_RETRY_DELAY_MS = 1_000L
        private const val ENROLLMENT_CONFIRM_ATTEMPTS = 10
        private const val ENROLLMENT_CONFIRM_DELAY_MS = 1_000L
    }
}
