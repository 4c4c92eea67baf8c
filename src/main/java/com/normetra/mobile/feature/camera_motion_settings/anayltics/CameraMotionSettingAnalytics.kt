/*
 * Analytics hooks for camera-list views and item selections, including the outdoor-monitoring
 * enrollment flag.
 */
package com.normetra.mobile.feature.camera_motion_settings.anayltics

import com.normetra.mobile.network.data.PbCameraModel

interface CameraMotionSettingAnalytics {
    fun cameraModuleCameraListViewed()
    fun cameraModuleCameraListItemSelected(model: PbCameraModel, outdoorMonitoringEnrolled: Boolean)
}
