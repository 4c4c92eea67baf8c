/*
 * Contract for a suspending check of a camera model against location details. Results go to the
 * callback instead of being returned.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.usecase

import com.normetra.mobile.network.common.enums.SsCameraModel
import com.normetra.mobile.network.yodaservice.responses.LocationDetails

interface CheckCameraVersionRequirements {
    suspend operator fun invoke(
        locationDetails: LocationDetails,
        cameraModel: SsCameraModel,
        callback: CheckCameraVersionRequirementsCallback,
    )
}
