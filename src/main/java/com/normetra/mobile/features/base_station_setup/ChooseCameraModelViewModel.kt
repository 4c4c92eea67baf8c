/*
 * Supplies the camera models offered during base station setup and reports the user's pick to
 * analytics. getCameraModelOptions builds a fixed list, pairing each model with a label and an
 * image looked up by sensor type, while onModelPicked turns the chosen model into an event tag and
 * sends it. The two methods share no state.
 */
package com.normetra.mobile.features.base_station_setup

import androidx.lifecycle.ViewModel

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.extensions.shortButtonText
import com.normetra.mobile.data.models.extensions.toSs
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.ProductResourceRepository
import com.normetra.mobile.network.data.PbCameraModel
import com.normetra.mobile.network.data.PbSensorType

class ChooseCameraModelViewModel(
    private val productResourceRepository: ProductResourceRepository,
    private val analyticsRepository: AnalyticsRepository
) : ViewModel() {

    /**
     * SIMPLICAM comes first, then DOORBELL, each with its short button text.
     */
    fun getCameraModelOptions(): List<CameraModelInfo> = listOf(
        CameraModelInfo(
            model = PbCameraModel.SIMPLICAM,
            name = PbCameraModel.SIMPLICAM.toSs().shortButtonText,
            imageResource = productResourceRepository.getProductSensorImage(PbSensorType.SIMPLICAM_CAMERA)
        ),
        CameraModelInfo(
            model = PbCameraModel.DOORBELL,
            name = PbCameraModel.DOORBELL.toSs().shortButtonText,
            imageResource = productResourceRepository.getProductSensorImage(PbSensorType.DOORBELL_CAMERA)
        )
    )

    fun onModelPicked(cameraModel: PbCameraModel) {
        // Only DOORBELL gets its own tag; SIMPLICAM, and any other model, falls through to
        // "indoor_cam".
        val cameraModelStr = when (cameraModel) {
            PbCameraModel.DOORBELL -> "doorbell"
            else -> "indoor_cam"
        }
        // Each call sends one launch event with a single "type" parameter, so picking DOORBELL
        // sends type=doorbell.
        analyticsRepository.send(
            AnalyticsEvent.BS_Setup_Camera_Setup_Launched,
            "type" to cameraModelStr
        )
    }
}
