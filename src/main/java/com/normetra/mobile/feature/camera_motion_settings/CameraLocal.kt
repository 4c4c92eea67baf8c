/*
 * Describes one camera for motion settings: its identity and model, its capability and motion
 * feature sets (empty by default) and whether outdoor monitoring is enrolled.
 */
package com.normetra.mobile.feature.camera_motion_settings

import com.normetra.mobile.network.data.PbCameraModel

data class CameraLocal(
    val uuid: String,
    val cameraName: String,
    val cameraModel: PbCameraModel,
    val cameraFeatures: Set<CameraFeature> = emptySet(),
    val motionFeatures: Set<CameraMotionFeature> = emptySet(),
    val outdoorMonitoringEnrolled : Boolean
)
