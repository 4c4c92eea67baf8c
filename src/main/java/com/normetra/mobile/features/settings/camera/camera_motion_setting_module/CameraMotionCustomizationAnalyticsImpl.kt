/*
 * Reports analytics for the motion settings summary screen and for taps on its items. Both events
 * share defaults built from the camera model: module=motion, the model's type value, and a source
 * pair only when usage is non-null. The tap event also adds the setting name under the setting
 * key.
 */
package com.normetra.mobile.features.settings.camera.camera_motion_setting_module

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.extensions.getAnalyticsTypeParamValue
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.feature.camera_motion_settings.anayltics.CameraMotionCustomizationAnalytics
import com.normetra.mobile.network.data.PbCameraModel

class CameraMotionCustomizationAnalyticsImpl(
    private val usage: String?,
    private val analyticsRepository: AnalyticsRepository
) : CameraMotionCustomizationAnalytics {

    override fun onScreenViewed(type: PbCameraModel) {
        analyticsRepository.send(
            AnalyticsEvent.Camera_Module_Settings_Summary_Viewed,
            *getDefaultParams(type).toTypedArray()
        )
    }

    /**
     * The setting pair goes last, so with a null usage the pairs arrive in the order module, type,
     * setting.
     */
    override fun onSettingsItemSelected(type: PbCameraModel, setting: String) {
        analyticsRepository.send(
            AnalyticsEvent.Camera_Module_Setting_Tapped,
            *(getDefaultParams(type) + (SETTING_KEY to setting)).toTypedArray()
        )
    }

    private fun getDefaultParams(type: PbCameraModel): List<Pair<String, String>> {
        return listOfNotNull(
            "module" to "motion",
            "type" to type.getAnalyticsTypeParamValue(),
            usage?.let { "source" to usage }
        )
    }

    private companion object {
        const val SETTING_KEY = "setting"
    }
}
