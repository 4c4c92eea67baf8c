/*
 * Sends the chime type chosen during pre-onboarding, together with the camera model's analytics
 * type value, as one analytics event.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.mockingbird.pre_onboard

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.extensions.getAnalyticsTypeParamValue
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.settings.ChimeType
import com.normetra.mobile.network.data.PbCameraModel

class MockingbirdPreOnboardAnalyticsImpl(private val analytics: AnalyticsRepository) : MockingbirdPreOnboardAnalytics {

    override fun chimeTypeSelected(cameraModel: PbCameraModel, chimeType: ChimeType) {
        // The pairs are built as a list and spread into the vararg parameter; the enum name is
        // lowercased, so ChimeType.Digital is sent as "digital".
        analytics.send(
            AnalyticsEvent.Camera_Setup_Chime_Type_Selected,
            *listOf(
                CHIME_TYPE_PARAM to chimeType.name.lowercase(),
                CAMERA_MODEL_TYPE_PARAM to cameraModel.getAnalyticsTypeParamValue(),
            ).toTypedArray(),
        )
    }

    companion object {
        private const val CAMERA_MODEL_TYPE_PARAM = "type"
        private const val CHIME_TYPE_PARAM = "chime_type"
    }
}
