/*
 * Enumerates the motion settings a camera may support, including behavior for the off, home and
 * away modes.
 */
package com.normetra.mobile.feature.camera_motion_settings

enum class CameraMotionFeature {
    MotionSensitivity,
    MotionType,
    ActivityZones,
    CameraBehaviorOff,
    CameraBehaviorHome,
    CameraBehaviorAway,
}
