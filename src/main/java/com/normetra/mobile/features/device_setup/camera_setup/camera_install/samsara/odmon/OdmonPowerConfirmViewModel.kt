/*
 * Builds the fixed content for the power-confirmation step from the camera model in the navigation
 * arguments, and reports taps on the close control to analytics. The model is resolved once and
 * turned into a PowerConfirmUiState, which is exposed as a read-only StateFlow that nothing here
 * updates later.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.extensions.getAnalyticsTypeParamValue
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.network.data.PbCameraModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class OdmonPowerConfirmViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val analyticsRepository: AnalyticsRepository,
) : ViewModel() {

    /**
     * Declared before _uiState so it is already set when that flow's first value is computed; a
     * missing "camera_model" argument falls back to UNKNOWN_CAMERA_MODEL.
     */
    private val cameraModel: PbCameraModel =
        savedStateHandle.get<PbCameraModel>("camera_model") ?: PbCameraModel.UNKNOWN_CAMERA_MODEL

    private val _uiState = MutableStateFlow(uiStateForModel(cameraModel))
    val uiState: StateFlow<PowerConfirmUiState> = _uiState.asStateFlow()

    /**
     * Only OLYMPUS has content; any other model, including the unknown fallback, makes error()
     * throw IllegalStateException, so building this view model fails for it.
     */
    private fun uiStateForModel(cameraModel: PbCameraModel) = when(cameraModel) {
        PbCameraModel.OLYMPUS -> PowerConfirmUiState(
            R.string.olympus_camera_singular,
            R.drawable.il_olympus_power_cable_outlet,
            R.id.action_odmonPowerConfirm_to_olympusBatteryChargedFragment
        )

        else -> error("Power Confirm not implemented for $cameraModel")
    }

    fun onCloseClick() {
        // Reads the arguments again from the handle; a missing one is sent as null.
        analyticsRepository.send(
            AnalyticsEvent.Samsara_Camera_Setup_X_Tapped,
            "type" to savedStateHandle.get<PbCameraModel>("camera_model")?.getAnalyticsTypeParamValue(),
            "serial" to savedStateHandle.get<String>("serial"),
            "Screen" to "Power_Confirm"
        )
    }
}
