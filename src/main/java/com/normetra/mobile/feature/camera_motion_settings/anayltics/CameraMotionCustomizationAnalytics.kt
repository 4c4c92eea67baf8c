/*
 * Analytics hooks for screen views and setting selections, each tagged with a PbCameraModel.
 */
package com.normetra.mobile.feature.camera_motion_settings.anayltics

import com.normetra.mobile.network.data.PbCameraModel

interface CameraMotionCustomizationAnalytics {
    fun onScreenViewed(type: PbCameraModel)
    fun onSettingsItemSelected(type: PbCameraModel, setting: String)
}
