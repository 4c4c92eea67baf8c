package com.normetra.mobile.features.device_setup.camera_setup.camera_install.mockingbird.pre_onboard

import com.normetra.mobile.data.repositories.settings.ChimeType
import com.normetra.mobile.network.data.PbCameraModel

/**
 * Analytics events for the pre-onboarding flow.
 */
interface MockingbirdPreOnboardAnalytics {
    /**
     * An event to track the chime type selected by the user in the pre-onboarding flow.
     */
    fun chimeTypeSelected(cameraModel: PbCameraModel, chimeType: ChimeType)
}
