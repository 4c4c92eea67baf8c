package com.normetra.mobile.features.device_setup.camera_setup.qr_code_install

import com.normetra.mobile.features.outdoor_monitoring.data.ext.supportsOutdoorMonitoring
import com.normetra.mobile.network.common.responses.SsCamera
import kotlinx.coroutines.flow.update

// Works out the outdoor monitoring install status for the camera and stores it in the UI state
internal class CameraInstallQRViewModelUpdateBodyMessage1(
    val camera: SsCamera,
    val model: CameraInstallQRViewModel
) {
    /**
     * Non-outdoor-monitoring cameras and a null camera limit both give NONE, so only a known limit
     * can yield ENROLLED or NOT_ENROLLED.
     */
    suspend operator fun invoke() {
        val status = if (camera.supportsOutdoorMonitoring()) {
            val maxCameras = model.maxOdmonCameras()
            if (maxCameras == null) {
                OdmonInstallStatus.NONE
            } else {
                val enroll = model.isCameraEnrolledInOdmon(camera)
                // ENROLLED needs only the camera to be enrolled; with 3 allowed and 3 enrolled,
                // an enrolled camera still reports ENROLLED.
                if (enroll) {
                    OdmonInstallStatus.ENROLLED
                } else {
                    OdmonInstallStatus.NOT_ENROLLED
                }
            }
        } else {
            OdmonInstallStatus.NONE
        }
        model._internalState.update { it.copy(odmonInstallStatus = status) }
    }
}
