/*
 * Drives the outdoor-monitoring opt-in screen for one camera, which is picked by a UUID taken from
 * the saved navigation arguments. Every camera lookup goes through getCameraFlow, which filters
 * the repository's camera list. uiState merges texts built from the camera model with locally held
 * selection and dialog state. onNextClick runs the save flow in viewModelScope: an optional
 * battery wake-up and power check, then a profile update only if the setting changed. Each outcome
 * is posted as an OptInDialogState, and the screen then asks getNextScreenIdForModel where to go.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.view_model

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.R
import com.normetra.mobile.core.extensions.onFirst
import com.normetra.mobile.data.models.extensions.cameraSerial
import com.normetra.mobile.data.models.extensions.getSS3Name
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.monitoring.LocationMonitoringRepository
import com.normetra.mobile.data.usecase.WakeUpCamerasUseCase
import com.normetra.mobile.data.usecase.WakeUpFailedException
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.ShowCameraSetupFamiliarFaceUseCase
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon.opt_in.OptInDialogState
import com.normetra.mobile.features.outdoor_monitoring.analytics.OutdoorMonitoringAnalytics
import com.normetra.mobile.features.outdoor_monitoring.data.ext.outdoorMonitoringActive
import com.normetra.mobile.features.outdoor_monitoring.data.repositories.camera.PcsCameraRepository
import com.normetra.mobile.network.apphubservice.requests.MonitoringFeatureFlag
import com.normetra.mobile.network.apphubservice.toSensorType
import com.normetra.mobile.network.apphubservice.toSs
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbCameraModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class OdmonOptInViewModel(
    savedStateHandle: SavedStateHandle,
    private val devicesRepository: DevicesRepository,
    private val pcsCameraRepository: PcsCameraRepository,
    private val locationMonitoringRepository: LocationMonitoringRepository,
    private val outdoorMonitoringAnalytics: OutdoorMonitoringAnalytics,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val wakeUpCamerasUseCase: WakeUpCamerasUseCase,
    private val showFamiliarFaceUseCase: ShowCameraSetupFamiliarFaceUseCase,
    private val isPlugInRequirementSetup: Boolean,
    private val enrollmentTestPlugDisclaimer: Boolean,
) : ViewModel() {

    /**
     * checkNotNull throws IllegalStateException when the argument is absent, so the view model
     * cannot be built without a camera UUID.
     */
    val cameraUuid: String =
        checkNotNull(savedStateHandle.get<String>("com.normetra.extra.camera_uuid"))

    /**
     * Holds what the user changes on this screen, namely the yes/no choice and the current dialog
     * state; the model-driven fields in it are overwritten in uiState.
     */
    private val localState = MutableStateFlow(OdmonOptInUiState())

    // Texts and back state come from the camera model, everything else from local state
    val uiState: StateFlow<OdmonOptInUiState> =
        uiStateForModel().combine(localState) { modelState, localState ->
            localState.copy(
                cameraName = modelState.cameraName,
                label = modelState.label,
                headline = modelState.headline,
                body = modelState.body,
                isBackEnabled = modelState.isBackEnabled
            )
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), OdmonOptInUiState())

    /**
     * Builds the model-specific texts each time the camera list emits; the onFirst step sends the
     * viewed analytics event with the first camera value.
     */
    private fun uiStateForModel(): Flow<OdmonOptInUiState> = getCameraFlow()
        .onFirst { camera ->
            outdoorMonitoringAnalytics.outdoorCameraMonitoringViewed(camera.toSs())
        }
        .map { camera ->
            val model = camera.model
            // Only OLYMPUS, MOCKINGBIRD and DOORBELL are handled; any other model throws inside
            // the flow, so collecting uiState fails for it.
            when (model) {
                PbCameraModel.OLYMPUS -> OdmonOptInUiState(
                    cameraName = camera.settings.name,
                    label = model.toSensorType().getSS3Name(false),
                    headline = R.string.outdoor_monitoring_camera_opt_in_headline,
                    body = R.string.outdoor_monitoring_camera_opt_in_body,
                    isBackEnabled = true,
                )

                // Doorbell-type models use their own headline and turn back navigation off, while
                // OLYMPUS keeps it on.
                PbCameraModel.MOCKINGBIRD, PbCameraModel.DOORBELL -> OdmonOptInUiState(
                    cameraName = camera.settings.name,
                    label = model.toSensorType().getSS3Name(false),
                    headline = R.string.outdoor_monitoring_doorbell_opt_in_headline,
                    body = R.string.outdoor_monitoring_camera_opt_in_body,
                    isBackEnabled = false,
                )

                else -> throw IllegalStateException("Odmon Opt In not implemented for $model")
            }
        }

    /**
     * Only records the choice; nothing is saved until onNextClick.
     */
    fun onOptionSelected(yesSelected: Boolean) {
        localState.update { prev ->
            prev.copy(yesSelected = yesSelected)
        }
    }

    @Suppress("LongMethod")
    fun onNextClick(checkBatteryStatus: Boolean) {
        viewModelScope.launch {
            val optInSelection = localState.value.yesSelected
            var currentCamera = getCameraFlow().first()

            // The wake-up and power check run only for a yes choice on a battery camera when the
            // caller asks for it; otherwise the flow goes straight to the save step.
            if (optInSelection && currentCamera.supportedFeatures.battery && checkBatteryStatus) {
                dialogStateHandled(OptInDialogState.IsSaving)
                // A null result means the wake-up or refresh failed, and the flow stops with
                // Failed before anything is saved.
                val update = wakeUpAndRefreshCamera(cameraSerial = currentCamera.cameraSerial)
                if (update != null) {
                    currentCamera = update
                } else {
                    dialogStateHandled(OptInDialogState.Failed)
                    return@launch
                }

                // Example: plug-in requirement set, no test disclaimer, camera not charging gives
                // PowerRequired; disclaimer set and not charging gives PowerRecommended; a
                // charging camera passes both checks.
                val minimumRequirementNotMet = isPlugInRequirementSetup &&
                        !enrollmentTestPlugDisclaimer &&
                        !currentCamera.currentState.batteryCharging

                val testMinimumRequirementNotMet =
                    enrollmentTestPlugDisclaimer && !currentCamera.currentState.batteryCharging

                if (minimumRequirementNotMet) {
                    val cameraUuid: String = currentCamera.uuid
                    val destination: Int =
                        R.id.odmonPowerRequiredFragment
                    dialogStateHandled(
                        OptInDialogState.PowerRequired(
                            uuid = cameraUuid,
                            nextScreenId = destination
                        )
                    )
                    return@launch
                } else if (testMinimumRequirementNotMet) {
                    dialogStateHandled(
                        OptInDialogState.PowerRecommended(
                            contentfulId = ContentfulId("11gcKjmJ0dkvAlKxcIUTmd"),
                        )
                    )
                    return@launch
                }
            }

            // The profile is written only when the stored flag differs from the choice, so
            // choosing the current value skips the network call.
            if (currentCamera.settings.admin.outdoorMonitoringEnabled != optInSelection) {
                dialogStateHandled(OptInDialogState.IsSaving)
                val update = saveOptInSetting(
                    currentCamera = currentCamera,
                    selection = optInSelection
                )
                if (update != null) {
                    currentCamera = update
                } else {
                    outdoorMonitoringAnalytics.outdoorCameraMonitoringError(
                        optInSelection,
                        currentCamera.toSs()
                    )
                    dialogStateHandled(OptInDialogState.Failed)
                    return@launch
                }
            }

            // track save result
            outdoorMonitoringAnalytics.outdoorCameraMonitoringUpdated(
                optInSelection,
                currentCamera.toSs()
            )

            val resultUuid = currentCamera.uuid
            // The familiar-face screen is suppressed whenever the QA/AI opt-in is still pending.
            val showFamiliarFace =
                showFamiliarFaceUseCase.invoke(cameraUuid) && !shouldShowQaAiOptIn()
            dialogStateHandled(
                OptInDialogState.Success(
                    uuid = resultUuid,
                    launchFamiliarFace = showFamiliarFace
                )
            )
        }
    }

    /**
     * Returns the refreshed camera, or null on any failure other than cancellation.
     */
    private suspend fun wakeUpAndRefreshCamera(cameraSerial: String): PbCamera? = try {
        wakeUpCamerasUseCase.invoke(cameraSerial)
        devicesRepository.refreshCameras()
        getCameraFlow().first()
    } catch (e: CancellationException) {
        throw e
    } catch (e: WakeUpFailedException) {
        // A failed wake-up is only logged as a warning; other exceptions are sent to Crashlytics.
        Timber.w("Failed to wake up camera with serial: $cameraSerial")
        null
    } catch (e: Exception) {
        crashlyticsRepository.log(e)
        null
    }

    /**
     * True when the QA review or ML training feature is available and editable but has no decision
     * yet, meaning enabled is still null.
     */
    private suspend fun shouldShowQaAiOptIn(): Boolean {
        return locationMonitoringRepository.features
            .first()
            .firstOrNull {
                (it.name == MonitoringFeatureFlag.OPERATIONAL_QA_REVIEW || it.name == MonitoringFeatureFlag.ML_TRAINING) &&
                        it.availability.isAvailable &&
                        it.availability.isEditable &&
                        it.enabled == null
            } != null
    }

    /**
     * False when the feature is missing or its enabled flag is null.
     */
    private suspend fun visualVerificationEnabled(): Boolean {
        return locationMonitoringRepository.features
            .first()
            .firstOrNull {
                it.name == MonitoringFeatureFlag.VISUAL_VERIFICATION
            }?.enabled ?: false
    }

    /**
     * Reads the latest camera state, so it should be called after the save has refreshed the list.
     */
    suspend fun getNextScreenIdForModel(): Int {
        val device = getCameraFlow().first()
        val outdoorMonitoringActive = device.outdoorMonitoringActive()
        return when (device.model) {
            // OLYMPUS goes to the QA/AI opt-in only when outdoor monitoring is active; visual
            // verification does not count for it.
            PbCameraModel.OLYMPUS -> if (outdoorMonitoringActive && shouldShowQaAiOptIn()) {
                R.id.odmonQaAiOptInFragment
            } else {
                R.id.action_odmonOptInFragment_to_odmonSummarySuccessFragment
            }

            // For MOCKINGBIRD and DOORBELL, an enabled visual verification can stand in for active
            // outdoor monitoring.
            PbCameraModel.MOCKINGBIRD -> if (shouldShowQaAiOptIn() && (outdoorMonitoringActive || visualVerificationEnabled())) {
                R.id.odmonQaAiOptInFragment
            } else {
                R.id.action_odmonOptInFragment_to_odmonSummarySuccessFragment
            }

            PbCameraModel.DOORBELL -> if (shouldShowQaAiOptIn() && (outdoorMonitoringActive || visualVerificationEnabled())) {
                R.id.odmonQaAiOptInFragment
            } else {
                // The doorbell's fallback goes back to the QR-connected install screen instead of
                // the summary.
                R.id.cameraInstallQrConnectedFragment
            }

            else -> throw IllegalStateException("Odmon Opt In not implemented for ${device.model}")
        }
    }

    /**
     * Public so the screen can also reset or replace the dialog state after it has handled it.
     */
    fun dialogStateHandled(newState: OptInDialogState) {
        localState.update {
            it.copy(optInDialogState = newState)
        }
    }

    /**
     * After a successful update the camera list is refreshed and reread, so the returned camera
     * reflects the server state; it returns null on any non-cancellation failure.
     */
    private suspend fun saveOptInSetting(currentCamera: PbCamera, selection: Boolean): PbCamera? =
        try {
            pcsCameraRepository.updateProfileCamera(
                cameraUUID = currentCamera.uuid, isMonitored = selection
            )
            devicesRepository.refreshCameras()
            getCameraFlow().first()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            crashlyticsRepository.log(e)
            null
        }

    fun familiarFaceLaunched() {
        outdoorMonitoringAnalytics.cameraSetupFamiliarFaceLaunched()
    }

    fun familiarFaceExited() {
        outdoorMonitoringAnalytics.cameraSetupFamiliarFaceExited()
    }

    /**
     * Each call builds a new mapped flow, and it throws when the UUID is missing from the emitted
     * list, for example after the camera has been removed.
     */
    private fun getCameraFlow(): Flow<PbCamera> {
        return devicesRepository.camerasFlow.map { cameras ->
            cameras.find { camera -> camera.uuid == cameraUuid }
                ?: throw IllegalStateException("Camera not found")
        }
    }
}
