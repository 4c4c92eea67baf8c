/*
 * Reports analytics for the motion module's camera list. Each event carries a fixed module=motion
 * pair, plus a source pair only when usage is non-null, and the finished list is spread into the
 * repository's vararg send.
 */
package com.normetra.mobile.features.settings.camera.camera_motion_setting_module

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.extensions.getAnalyticsTypeParamValue
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.feature.camera_motion_settings.anayltics.CameraMotionSettingAnalytics
import com.normetra.mobile.network.data.PbCameraModel

class CameraMotionAnalyticsImpl(
    private val usage: String?,
    private val analyticsRepository: AnalyticsRepository
) : CameraMotionSettingAnalytics {

    override fun cameraModuleCameraListViewed() {
        analyticsRepository.send(AnalyticsEvent.Camera_Module_Camera_List_Viewed, *getDefaultParams().toTypedArray())
    }

    /**
     * The selection event appends the model's type value and the outdoor-monitoring enrollment
     * flag after the defaults; the Boolean value widens the list's pair type beyond String.
     */
    override fun cameraModuleCameraListItemSelected(model: PbCameraModel, outdoorMonitoringEnrolled: Boolean) {
        analyticsRepository.send(
            AnalyticsEvent.Camera_Module_List_Item_Selected,
            *(getDefaultParams() +
                listOf(
                    "type" to model.getAnalyticsTypeParamValue(),
                    ODMON_ENROLLED_KEY to outdoorMonitoringEnrolled
                )).toTypedArray()
        )
    }

    /**
     * listOfNotNull drops the null source entry, so usage "x" gives [module=motion, source=x] and
     * a null usage gives [module=motion].
     */
    private fun getDefaultParams(): List<Pair<String, String>> {
        return listOfNotNull(
            "module" to "motion",
            usage?.let { "source" to usage }
        )
    }

    private companion object {
        const val ODMON_ENROLLED_KEY = "odmon_enrolled"
    }
}
