/*
 * Extension helpers that build the parameter pairs for two setup analytics events and send them
 * through the repository.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.extensions.analyticsTypeParamValue
import com.normetra.mobile.data.models.local.enums.CameraInstallLaunchSource
import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3

fun AnalyticsRepository.logTestAndNameFailed(errorResponse: BackendErrorSS3?, location: String) {
    // -1 marks a missing error response.
    val code = errorResponse?.statusCode ?: -1
    // failure_reason is added only when a message exists, so no null value is sent.
    val args = if (errorResponse?.message != null)
        arrayOf(
            "status_code" to code,
            "location" to location,
            "failure_reason" to errorResponse.message
        )
    else
        arrayOf(
            "status_code" to code,
            "location" to location
        )

    this.send(AnalyticsEvent.Device_Setup_Test_and_Name_Failed, *args)
}
fun AnalyticsRepository.logCameraSelected(cameraModel: SsCameraModel, cameraInstallLaunchSource: CameraInstallLaunchSource) {
    this.send(
        AnalyticsEvent.Camera_Setup_Camera_Selected,
        "type" to cameraModel.analyticsTypeParamValue,
        "action" to when (cameraInstallLaunchSource) {
            // Only P0_DEVICE_SETUP maps to grapes; every other launch source reports
            // cameras_screen.
            CameraInstallLaunchSource.P0_DEVICE_SETUP -> "grapes"
            else -> "cameras_screen"
        }
    )
}
