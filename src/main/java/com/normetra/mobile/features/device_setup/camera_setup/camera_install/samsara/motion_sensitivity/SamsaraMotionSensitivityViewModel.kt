/*
 * Drives a screen where the user picks whether a camera's motion detection covers people only or
 * all motion, then writes that choice into the camera's settings. On creation it finds the camera
 * by the uuid from saved state, in the cache or else by fetching the list through the listener,
 * and logs a screen-viewed analytic. All screen state lives in one StateFlow of UiState, whose
 * uiEvents list acts as a queue that the UI drains by calling onUiEventHandled. onNextClicked
 * saves the option, sends a success or failure analytic, and queues SaveSuccess or SaveFailed.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.motion_sensitivity

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.core.BaseModuleViewModel
import com.normetra.mobile.data.models.extensions.getAnalyticsTypeParamValue
import com.normetra.mobile.data.models.extensions.analyticsTypeParamValue
import com.normetra.mobile.data.models.extensions.cameraSerial
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.getCameraByUuid
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.network.apphubservice.toPb
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.network.data.copy
import java.util.concurrent.CancellationException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SamsaraMotionSensitivityViewModel(
    private val devicesRepository: DevicesRepository,
    private val sidRepository: SidRepository,
    private val analyticsRepository: AnalyticsRepository,
    savedStateHandle: SavedStateHandle
) : BaseModuleViewModel<Boolean>() {

    private val _uiState = MutableStateFlow(UiState())
    internal val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * A missing extra gives an empty uuid that goes through the same lookups. If nothing matches,
     * the screen still becomes IDLE and saving fails.
     */
    private val cameraUuid: String = savedStateHandle["com.normetra.extra.camera_uuid"] ?: ""

    init {
        // LOADING is set first. Both lookup paths then end in onCameraLoaded, which switches back
        // to IDLE.
        _uiState.update { state ->
            state.copy(loadingState = LoadingState.LOADING)
        }

        val camera = devicesRepository.getCameraByUuid(cameraUuid)
        if (camera != null) {
            onCameraLoaded(camera)
        } else {
            // The listener resumes with an empty list on a backend error, so firstOrNull yields
            // null. onCameraLoaded still runs, sending the analytic with a null type. If no
            // callback ever fires, this coroutine stays suspended until viewModelScope is
            // cancelled.
            viewModelScope.launch {
                // Camera not cached yet: fetch the camera list from the repository
                val cameras = suspendCoroutine { cont ->
                    devicesRepository.getCameras(SamsaraCamerasAvailabilityListener(cont))
                }
                onCameraLoaded(cameras.firstOrNull { it.uuid == cameraUuid })
            }
        }
    }

    private fun sendViewedAnalytic(cameraType: SsCameraModel?) {
        analyticsRepository.send(
            AnalyticsEvent.Camera_Setup_Motion_Type_Screen_Viewed,
            "type" to cameraType?.analyticsTypeParamValue
        )
    }

    /**
     * Called with null when the camera was not found. The analytic is still sent and loading still
     * ends.
     */
    private fun onCameraLoaded(camera: SsCamera?) {
        sendViewedAnalytic(camera?.model)
        _uiState.update { state ->
            state.copy(loadingState = LoadingState.IDLE)
        }
    }

    fun onPeopleOnlySelected() {
        // Unlike ALL_MOTION, this option queues no dialog event.
        _uiState.update { it.copy(selectedOption = SelectedOption.PEOPLE_ONLY) }
    }

    fun onAllMotionSelected() {
        // Each tap appends another AllMotionDialog, so repeated taps can queue the event more than
        // once.
        _uiState.update { it.copy(selectedOption = SelectedOption.ALL_MOTION, uiEvents = it.uiEvents + UiEvent.AllMotionDialog) }
    }

    fun onNextClicked() {
        viewModelScope.launch {
            // The option is read once when the coroutine starts. The save sets SAVING itself, and
            // the update below returns to IDLE whatever the outcome.
            val success = saveSelectedStateToCameraSettings(uiState.value.selectedOption)
            _uiState.update { state ->
                state.copy(
                    loadingState = LoadingState.IDLE,
                    uiEvents = state.uiEvents + if (success) UiEvent.SaveSuccess else UiEvent.SaveFailed
                )
            }
        }
    }

    /**
     * filter drops every entry equal to event, so duplicate copies are cleared in one call.
     */
    fun onUiEventHandled(event: UiEvent) {
        _uiState.update { state ->
            state.copy(uiEvents = state.uiEvents.filter { it != event })
        }
    }

    private suspend fun saveSelectedStateToCameraSettings(selectedOption: SelectedOption): Boolean {
        _uiState.update { state -> state.copy(loadingState = LoadingState.SAVING) }

        // Only the cached camera is read here, with no fetch fallback. A miss sends the failure
        // analytic without type, serial or code.
        val camera = devicesRepository.getCameraByUuid(cameraUuid)
            ?: return false.also { sendSaveFailureEvent(selectedOption, null, null) }

        // PEOPLE_ONLY writes 2 and ALL_MOTION writes 15 to odEventObjectMask.
        val eventObjectMask = when (selectedOption) {
            SelectedOption.PEOPLE_ONLY -> 2
            SelectedOption.ALL_MOTION -> 15
        }

        // The cached settings are converted and copied, and only the fields set in this block are
        // changed.
        val updatedCameraSettings = camera.cameraSettings.toPb().copy {
            admin = admin.copy {
                odEventObjectMask = eventObjectMask
            }
            // vaEnable ends up true only for PEOPLE_ONLY, whose mask is 2.
            vaEnable = eventObjectMask == 2
        }

        return try {
            devicesRepository.updateCamera(cameraUuid, updatedCameraSettings)
            sendSaveSuccessEvent(selectedOption, camera)
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Only BackendErrorSS3Exception carries a status code. Any other exception sends a
            // null code.
            val errorCode = (e as? BackendErrorSS3Exception)?.error?.statusCode
            sendSaveFailureEvent(selectedOption, camera, errorCode)
            false
        }
    }

    private fun sendSaveSuccessEvent(selectedOption: SelectedOption, camera: SsCamera?) {
        val analyticEvent = when (selectedOption) {
            SelectedOption.PEOPLE_ONLY -> AnalyticsEvent.Samsara_Camera_Setup_Motion_People
            SelectedOption.ALL_MOTION -> AnalyticsEvent.Samsara_Camera_Setup_Motion_All
        }
        analyticsRepository.send(
            analyticEvent,
            "type" to camera?.getAnalyticsTypeParamValue(),
            "serial" to camera?.cameraSerial
        )
    }

    private fun sendSaveFailureEvent(
        selectedOption: SelectedOption,
        camera: SsCamera?,
        errorCode: Int?
    ) {
        // The code is sent as text, or as null when no status code was available.
        analyticsRepository.send(
            AnalyticsEvent.Samsara_Camera_Setup_Motion_Type_Failure,
            "type" to camera?.getAnalyticsTypeParamValue(),
            "motion_type" to selectedOption.analyticsValue,
            "code" to errorCode?.toString(),
            "serial" to camera?.cameraSerial
        )
    }

    fun onCloseClick() {
        viewModelScope.launch {
            // This takes the first value emitted by camerasFlow rather than the cached lookup. If
            // no camera matches, the X-tapped analytic is still sent, with a null type and serial.
            devicesRepository.camerasFlow.first()
                .firstOrNull { it.uuid == cameraUuid }
                .also { camera ->
                    analyticsRepository.send(
                        AnalyticsEvent.Samsara_Camera_Setup_X_Tapped,
                        "type" to camera?.model?.getAnalyticsTypeParamValue(),
                        "serial" to camera?.cameraSerial,
                        "Screen" to "Motion_Sensitivity"
                    )
                }
        }
    }
}
