/*
 * Builds the choose-camera-location screen state from the camera model saved in SavedStateHandle,
 * with a leave-setup dialog flag laid over it. Each supported model maps to a fixed set of text
 * and icon resources. Close and finish-later taps raise the dialog, and close also sends an
 * analytics event. onLeaveSetup reports abandonment with the matching camera's params, and
 * nextScreen picks the following step from the same saved model.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.choose_camera_location

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.extensions.analyticsTypeParamValue
import com.normetra.mobile.data.models.extensions.getCameraBaseAnalyticsParams
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.outdoor_monitoring.data.ext.isLocationEligibleForOutDoorMonitoring
import com.normetra.mobile.network.apphubservice.toPb
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.network.data.PbCameraModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ChooseCameraLocationViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val analyticsRepository: AnalyticsRepository,
    private val devicesRepository: DevicesRepository,
    private val locationDetailsRepository: LocationDetailsRepository
) : ViewModel() {

    /**
     * Kept apart from the saved model so the dialog can toggle without rebuilding text and icons;
     * it starts hidden.
     */
    private val leaveSetupDialogState = MutableStateFlow(false)

    /**
     * The initial value is computed synchronously from the same key, so collectors get a full
     * state before the flow emits. WhileSubscribed keeps the upstream running only while something
     * collects.
     */
    val uiState: StateFlow<ChooseCameraLocationUiState> = savedStateHandle
        .getStateFlow<SsCameraModel?>("camera_model", null)
        .map { uiStateForCameraModel(it) }
        .combine(leaveSetupDialogState) { state, showLeaveSetupDialog ->
            state.copy(showLeaveSetupDialog = showLeaveSetupDialog)
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            uiStateForCameraModel(savedStateHandle["camera_model"])
        )

    /**
     * Shield, Scout and Olympus share the headline and default body and differ only in name and
     * icon. Any other model, including null, makes error throw IllegalStateException, even while
     * uiState is first being built.
     */
    private fun uiStateForCameraModel(cameraModel: SsCameraModel?): ChooseCameraLocationUiState {
        return when (cameraModel) {
            SsCameraModel.SHIELD_BATTERY_OUTDOOR -> ChooseCameraLocationUiState(
                cameraName = R.string.shield_camera_singular,
                headline = R.string.camera_install_choose_location_headline,
                mainIcon = R.drawable.il_shield_front_view_success
            )

            SsCameraModel.SCOUT_INDOOR_BATTERY -> ChooseCameraLocationUiState(
                cameraName = R.string.scout_camera_singular,
                headline = R.string.camera_install_choose_location_headline,
                mainIcon = R.drawable.il_scout_front_view_success
            )

            SsCameraModel.OLYMPUS -> ChooseCameraLocationUiState(
                cameraName = R.string.olympus_camera_singular,
                headline = R.string.camera_install_choose_location_headline,
                mainIcon = R.drawable.il_olympus_front_view_success
            )

            else -> error("ChooseCameraLocation not implemented for $cameraModel")
        }
    }

    /**
     * Shows the leave-setup dialog; onLeaveSetupDialogDismissed hides it again.
     */
    fun onFinishSetupLaterClick() {
        leaveSetupDialogState.value = true
    }

    fun onLeaveSetupDialogDismissed() {
        leaveSetupDialogState.value = false
    }

    /**
     * Raises the same dialog as finish-later, then logs the tap. The type param is null when no
     * model is saved, and the screen param is fixed to Pre_Installation.
     */
    fun onCloseClick() {
        leaveSetupDialogState.value = true

        val cameraModel = savedStateHandle.get<SsCameraModel>("camera_model")
        val serial = savedStateHandle.get<String>("serial")

        analyticsRepository.send(
            AnalyticsEvent.Samsara_Camera_Setup_X_Tapped,
            "type" to cameraModel?.analyticsTypeParamValue,
            "serial" to serial,
            "Screen" to "Pre_Installation"
        )
    }


    /**
     * Runs in viewModelScope and reads only the first emitted camera list. If no camera matches
     * the saved uuid, or its params are null, the event is sent without params.
     */
    fun onLeaveSetup() {
        viewModelScope.launch {
            val cameraUuid = savedStateHandle.get<String>("com.normetra.extra.camera_uuid")
            val camera = devicesRepository.camerasFlow.firstOrNull()?.find { it.uuid == cameraUuid }
            val params = camera?.getCameraBaseAnalyticsParams()
            if (params != null) {
                analyticsRepository.send(AnalyticsEvent.Camera_Setup_Abandoned, *params.toTypedArray())
            } else {
                analyticsRepository.send(AnalyticsEvent.Camera_Setup_Abandoned)
            }
        }
    }

    fun nextScreen(): CameraChooseLocationNextScreen? {
        // Reading as Any with a safe cast means a missing value, or a value of another type,
        // becomes null here, so the method returns null.
        return when ((savedStateHandle.get<Any>("camera_model") as? SsCameraModel)?.toPb()) {
            PbCameraModel.OLYMPUS -> {
                // Placement tips content depends on outdoor monitoring eligibility
                if (locationDetailsRepository.currentLocation.isLocationEligibleForOutDoorMonitoring()) {
                    CameraChooseLocationNextScreen.OlympusPlacementTips("1cdqnuYUZ51ajiF14j8ne8")
                } else {
                    CameraChooseLocationNextScreen.OlympusPlacementTips("3klsfXE0jtt2lHi9Zmfl70")
                }
            }

            null -> null

            else -> {
                // Any non-null model other than Olympus skips placement tips.
                CameraChooseLocationNextScreen.PrepareToTestConnection
            }
        }
    }
}
