/*
 * Turns one selected camera's repository record, and the streaming problems the player reports for
 * it, into error UI states for a video screen. A uuid set through initialize drives two state
 * flows. cameraInitErrorFlow finds that camera in devicesRepository.camerasFlow, takes its first
 * initialization error or a locally built low-battery error, and maps the error code to a title, a
 * message and actions. streamingErrorFlow pairs the latest streaming error type with the same
 * camera and builds the matching streaming state. Both flows start as Uninitialized, run in the
 * caller's scope only while collected, and need initialize before they show anything else.
 */
package com.normetra.mobile.features.media.video.common

import com.normetra.mobile.R
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.CameraInstallArguments
import com.normetra.mobile.network.apphubservice.toSs
import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbCameraSetupError
import com.normetra.mobile.network.data.PbDeviceInitializationError
import com.normetra.mobile.network.data.pbCameraSetupError
import com.normetra.mobile.utils.BatteryLevelUtils
import com.normetra.mobile.utils.feature_flags.CameraFeatureUtility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * devicesRepository supplies the live camera list that both flows watch, and externalScope hosts
 * their shared state.
 */
class CameraErrorUiStateManagerImpl(
    devicesRepository: DevicesRepository,
    externalScope: CoroutineScope
) : CameraErrorUiStateManager {

    /**
     * Uuid of the watched camera. It is null until initialize runs, and filterNotNull then holds
     * cameraInitErrorFlow at its Uninitialized start value.
     */
    private val _uuidFlow = MutableStateFlow<String?>(null)
    /**
     * Streaming error waiting to be shown, or null when there is none. It is set and cleared only
     * through the three public methods.
     */
    private val _streamingErrorFlow = MutableStateFlow<CameraStreamingErrorType?>(null)
    /**
     * distinctUntilChanged keeps a repeated initialize with the same uuid from producing a new
     * value. combine re-evaluates on every camera list update, so a new error, or an error that
     * has been cleared, reaches the UI without another call. Null uuids are filtered, so once a
     * uuid is set this flow never goes back to Uninitialized.
     */
    override val cameraInitErrorFlow: Flow<CameraInitErrorData> = _uuidFlow
        .filterNotNull().distinctUntilChanged()
        .combine(devicesRepository.camerasFlow) { uuid, cameras -> cameras.firstOrNull { it.uuid == uuid } }
        .map { cameraData ->
            if (cameraData == null) {
                // The uuid matches no camera in the current list, for example after the camera is
                // removed.
                CameraInitErrorData.CameraNotFound
            } else {
                // A reported code with no specific mapping still produces an error state, the
                // generic one. For example, ERROR_WIFI_AP gives NO_WIFI_ERROR, while an unmapped
                // code gives GENERIC_ERROR with RETRY. No error at all gives Empty.
                checkForInitErrors(cameraData)?.let { error ->  CameraInitErrorData.Error(
                    cameraSetupError = error,
                    cameraInitErrorUiState = getCameraInitErrorUiState(cameraData, error.code) ?: genericCameraErrorUiState(cameraData)
                )  } ?: CameraInitErrorData.Empty
            }
        }.stateIn(externalScope, SharingStarted.WhileSubscribed(), CameraInitErrorData.Uninitialized)

    /**
     * The uuid is read as a snapshot inside combine rather than combined as a flow. New values
     * therefore come only from changes to the streaming type or to the camera list. Any pair equal
     * to the one before it is dropped before mapping.
     */
    override val streamingErrorFlow: Flow<CameraStreamingErrorData> = _streamingErrorFlow.combine(devicesRepository.camerasFlow) { type, cameras ->
        val camera = cameras.firstOrNull { it.uuid == _uuidFlow.value }
        type to camera
    }.distinctUntilChanged().map { (type, camera) ->
        when {
            // The checks run in this order: uuid, then camera, then type. A pending error for a
            // camera that is not in the list therefore shows as CameraNotFound, not as an error.
            _uuidFlow.value == null -> CameraStreamingErrorData.Uninitialized
            camera == null -> CameraStreamingErrorData.CameraNotFound
            type == null -> CameraStreamingErrorData.Empty
            else -> when (type) {
                // Each branch converts the camera to SsCamera, because the install arguments
                // inside the UI state need that form.
                CameraStreamingErrorType.CAMERA_DISCONNECTED_ERROR -> CameraStreamingErrorData.Error(disconnectedCameraUiState(camera.toSs()))
                CameraStreamingErrorType.UNABLE_TO_STREAM_ERROR -> CameraStreamingErrorData.Error(unableToStreamUiState(camera.toSs()))
                CameraStreamingErrorType.CONNECTION_DROPPED_ERROR -> CameraStreamingErrorData.Error(cameraConnectionDroppedUiState(camera.toSs()))
            }
        }
    }.stateIn(externalScope, SharingStarted.WhileSubscribed(), CameraStreamingErrorData.Uninitialized)

    /**
     * Switches the watched camera and clears any streaming error left over from the camera before
     * it.
     */
    override fun initialize(cameraUuid: String) {
        _uuidFlow.update { cameraUuid }
        _streamingErrorFlow.update { null }
    }

    /**
     * The latest report replaces any earlier one that has not been handled yet.
     */
    override fun onStreamingError(cameraStreamingErrorType: CameraStreamingErrorType) {
        _streamingErrorFlow.update { cameraStreamingErrorType }
    }

    /**
     * Returns streamingErrorFlow to Empty for a camera that is still present.
     */
    override fun onStreamingErrorHandled() {
        _streamingErrorFlow.update { null }
    }

    /**
     * Errors reported by the camera take precedence over the battery check, and only the first
     * entry in the list is used. takeIf guards get(0) against an empty list, so an empty list
     * falls through to the battery check.
     */
    private fun checkForInitErrors(camera: PbCamera): PbCameraSetupError? {
        val cameraInitError = camera.cameraStatus?.initializationErrorList?.takeIf { it.isNotEmpty() }?.get(0)
        return when {
            cameraInitError != null -> cameraInitError
            shouldShowLowBatteryError(camera) -> pbCameraSetupError {
                id = ""
                code = PbDeviceInitializationError.BATTERY_EMPTY
            }
            else -> null
        }
    }

    // Function to get error camera item view state based on error
    private fun getCameraInitErrorUiState(camera: PbCamera, code: PbDeviceInitializationError):
            CameraInitErrorUiState? {
        // Converted once and used for both the install arguments and the speed-test feature check.
        val ssCamera = camera.toSs()
        val cameraInstallArgs = CameraInstallArguments.withCamera(
            false,
            ssCamera
        )
        // Codes not listed here return null, and the caller then uses genericCameraErrorUiState.
        return when (code) {
            PbDeviceInitializationError.ERROR_WIFI_CREDENTIALS -> {
                CameraInitErrorUiState(
                    installArguments = cameraInstallArgs,
                    errorType = CameraInitErrorType.WIFI_PASS_ERROR,
                    primaryAction = CameraErrorAction.LAUNCH_WIFI_UPDATE,
                    secondaryAction = CameraErrorAction.SHOW_ERROR_WEBPAGE,
                    errorTitle = R.string.camera_no_connection_title,
                    errorMessage = R.string.camera_live_player_wifi_password_incorrect_message
                )
            }
            PbDeviceInitializationError.ERROR_WIFI_INTERNET -> {
                CameraInitErrorUiState(
                    installArguments = cameraInstallArgs,
                    errorType = CameraInitErrorType.NO_INTERNET_ERROR,
                    primaryAction = CameraErrorAction.RETRY,
                    secondaryAction = CameraErrorAction.SHOW_ERROR_WEBPAGE,
                    errorTitle = R.string.camera_no_connection_title,
                    errorMessage = R.string.camera_live_player_no_internet_message
                )
            }
            PbDeviceInitializationError.ERROR_WIFI_AP -> {
                CameraInitErrorUiState(
                    installArguments = cameraInstallArgs,
                    errorType = CameraInitErrorType.NO_WIFI_ERROR,
                    primaryAction = CameraErrorAction.RETRY,
                    secondaryAction = if (CameraFeatureUtility.isCameraSpeedTestFeatureAvailable(ssCamera)) {
                        // The connection check is offered only when the speed-test feature is
                        // available for this camera. Otherwise the error web page is offered.
                        CameraErrorAction.LAUNCH_CONNECTION_CHECK
                    } else CameraErrorAction.SHOW_ERROR_WEBPAGE,
                    errorTitle = R.string.camera_no_connection_title,
                    errorMessage = R.string.camera_live_player_wifi_incorrect_message
                )
            }
            PbDeviceInitializationError.ERROR_LOGIN_CONNECT -> {
                CameraInitErrorUiState(
                    installArguments = cameraInstallArgs,
                    errorType = CameraInitErrorType.SERVER_ERROR,
                    primaryAction = CameraErrorAction.SHOW_ERROR_WEBPAGE,
                    errorTitle = R.string.camera_live_player_login_error_title,
                    errorMessage = R.string.camera_live_player_login_error_message
                )
            }
            // Three communication and provisioning-state codes share one hardware state that
            // points the user to support.
            PbDeviceInitializationError.ERROR_UART_COMMUNICATION,
            PbDeviceInitializationError.ERROR_DEVICE_NOT_PROVISIONED,
            PbDeviceInitializationError.ERROR_SDIO_COMMUNICATION -> {
                CameraInitErrorUiState(
                    installArguments = cameraInstallArgs,
                    errorType = CameraInitErrorType.HARDWARE_ERROR,
                    primaryAction = CameraErrorAction.CALL_SUPPORT,
                    errorTitle = R.string.camera_hardware_issue_title,
                    errorMessage = R.string.camera_live_player_hardware_issue_message
                )
            }
            // All five provisioning codes map to the same connection-error state.
            PbDeviceInitializationError.ERROR_PROVISIONING_PRIVATE_KEY,
            PbDeviceInitializationError.ERROR_PROVISIONING_CSR,
            PbDeviceInitializationError.ERROR_PROVISIONING_AWS_CA,
            PbDeviceInitializationError.ERROR_PROVISIONING_REGION,
            PbDeviceInitializationError.ERROR_PROVISIONING_ALLOCATOR -> {
                CameraInitErrorUiState(
                    installArguments = cameraInstallArgs,
                    errorType = CameraInitErrorType.PROVISIONING_ERROR,
                    primaryAction = CameraErrorAction.SHOW_ERROR_WEBPAGE,
                    secondaryAction = CameraErrorAction.CALL_SUPPORT,
                    errorTitle = R.string.camera_no_connection_title,
                    errorMessage = R.string.camera_live_player_connection_error_message
                )
            }
            PbDeviceInitializationError.ERROR_HEALTH_RECOVERABLE -> {
                CameraInitErrorUiState(
                    installArguments = cameraInstallArgs,
                    errorType = CameraInitErrorType.RECOVERABLE_HEALTH,
                    primaryAction = CameraErrorAction.SHOW_FACTORY_RESET_WEBPAGE,
                    errorTitle = R.string.camera_factory_reset_title,
                    errorMessage = R.string.camera_live_player_health_recoverable_message
                )
            }
            PbDeviceInitializationError.ERROR_HEALTH_UNRECOVERABLE -> {
                CameraInitErrorUiState(
                    installArguments = cameraInstallArgs,
                    errorType = CameraInitErrorType.UNRECOVERABLE_HEALTH,
                    primaryAction = CameraErrorAction.CALL_SUPPORT,
                    errorTitle = R.string.camera_critical_camera_issue_title,
                    errorMessage = R.string.camera_live_player_health_unrecoverable_message
                )
            }
            // This branch is reached both for a reported BATTERY_EMPTY and for the one that
            // checkForInitErrors builds from the battery level.
            PbDeviceInitializationError.BATTERY_EMPTY -> {
                CameraInitErrorUiState(
                    installArguments = cameraInstallArgs,
                    errorType = CameraInitErrorType.BATTERY_LOW_ERROR,
                    primaryAction = CameraErrorAction.SHOW_BATTERY_LOW,
                    errorTitle = R.string.camera_live_player_battery_low_title,
                    errorMessage = R.string.camera_live_player_battery_low_message
                )
            }
            else -> { null }
        }
    }

    /**
     * No title or message is passed here, so the constructor's defaults for those fields apply.
     */
    private fun genericCameraErrorUiState(camera: PbCamera): CameraInitErrorUiState {
        val cameraInstallArgs = CameraInstallArguments.withCamera(
            false,
            camera.toSs()
        )
        return CameraInitErrorUiState(
            installArguments = cameraInstallArgs,
            errorType = CameraInitErrorType.GENERIC_ERROR,
            primaryAction = CameraErrorAction.RETRY,
            secondaryAction = CameraErrorAction.SHOW_UNABLE_TO_STREAM_WEBPAGE
        )
    }

    /**
     * As in the generic init state, no title or message is given here.
     */
    private fun unableToStreamUiState(ssCam: SsCamera): StreamingErrorUiState {
        return StreamingErrorUiState(
            installArguments = CameraInstallArguments.withCamera(false, ssCam),
            errorType = CameraStreamingErrorType.UNABLE_TO_STREAM_ERROR,
            primaryAction = CameraErrorAction.RETRY,
            secondaryAction = CameraErrorAction.SHOW_UNABLE_TO_STREAM_WEBPAGE
        )
    }

    private fun disconnectedCameraUiState(ssCam: SsCamera): StreamingErrorUiState {
        return StreamingErrorUiState(
            installArguments = CameraInstallArguments.withCamera(false, ssCam),
            errorType = CameraStreamingErrorType.CAMERA_DISCONNECTED_ERROR,
            primaryAction = CameraErrorAction.RETRY,
            secondaryAction = CameraErrorAction.SHOW_CAM_DISCONNECTED_WEBPAGE,
            errorTitle = R.string.camera_disconnected,
            errorMessage = R.string.camera_disconnected_from_internet
        )
    }

    /**
     * It differs from the disconnected state only in its secondary action, which depends on the
     * speed-test feature in the same way as ERROR_WIFI_AP.
     */
    private fun cameraConnectionDroppedUiState(ssCam: SsCamera): StreamingErrorUiState {
        return StreamingErrorUiState(
            installArguments = CameraInstallArguments.withCamera(false, ssCam),
            errorType = CameraStreamingErrorType.CONNECTION_DROPPED_ERROR,
            primaryAction = CameraErrorAction.RETRY,
            secondaryAction = if (CameraFeatureUtility.isCameraSpeedTestFeatureAvailable(ssCam))
                CameraErrorAction.LAUNCH_CONNECTION_CHECK else CameraErrorAction.SHOW_CAM_DROPPED_WEBPAGE,
            errorTitle = R.string.camera_disconnected,
            errorMessage = R.string.camera_disconnected_from_internet
        )
    }

    /**
     * A missing battery percentage is passed on as null, and a missing charging state counts as
     * not charging.
     */
    private fun shouldShowLowBatteryError(camera: PbCamera): Boolean =
        BatteryLevelUtils.isBatteryIndicatorEmpty(
            camera.cameraStatus?.batteryPercentage,
            camera.currentState?.batteryCharging ?: false
        )
}
