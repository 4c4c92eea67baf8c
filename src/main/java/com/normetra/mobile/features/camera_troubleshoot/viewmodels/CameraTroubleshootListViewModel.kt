/*
 * Chooses, once at construction, the headline string and the options layout for a camera model's
 * troubleshooting list. It publishes them together with the model as a StateFlow, also exposed as
 * LiveData. Nothing changes that state later.
 */
package com.normetra.mobile.features.camera_troubleshoot.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.normetra.mobile.R
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.utils.feature_flags.CameraFeatureUtility
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class CameraTroubleshootListViewModel(
    cameraModel: SsCameraModel
) : ViewModel() {
    private val _uiState = MutableStateFlow(
        TroubleShootOptionUiState(
            cameraModel = cameraModel,
            headLineRes = getHeadline(cameraModel),
            layout = getLayout(cameraModel)
        )
    )

    val uiState = _uiState.asStateFlow()
    val uiStateLiveData = uiState.asLiveData()

    /**
     * The headline depends only on whether CameraFeatureUtility treats the model as a doorbell,
     * and every other model gets the camera headline.
     */
    private fun getHeadline(model: SsCameraModel): Int =
        when {
            CameraFeatureUtility.isDoorbellDevice(model) -> R.string.camera_install_troubleshoot_headline_doorbell
            else -> R.string.camera_install_troubleshoot_headline_camera
        }

    /**
     * There is no else branch, so every SsCameraModel value must map to a layout. MOCKINGBIRD and
     * SENTRY_BATTERY_DOORBELL share the doorbell layout with DOORBELL, and SHIELD_BATTERY_OUTDOOR
     * shares the outdoor battery layout with OLYMPUS.
     */
    private fun getLayout(model: SsCameraModel): Int =
        when (model) {
            SsCameraModel.SIMPLICAM -> R.layout.troubleshoot_options_camera
            SsCameraModel.DOORBELL -> R.layout.troubleshoot_options_doorbell
            SsCameraModel.SCOUT_INDOOR_BATTERY -> R.layout.troubleshoot_options_scout
            SsCameraModel.SHIELD_BATTERY_OUTDOOR,
            SsCameraModel.OLYMPUS -> R.layout.troubleshoot_options_battery_outdoor

            SsCameraModel.MOCKINGBIRD,
            SsCameraModel.SENTRY_BATTERY_DOORBELL -> R.layout.troubleshoot_options_doorbell
        }
}
