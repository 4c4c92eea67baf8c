/*
 * Groups the string keys that TroubleshootAction.toContentfulOutput maps actions onto.
 * CHANGE_CAM_WIFI serves two actions, and the object is internal, so the keys are visible only
 * within this module.
 */
package com.normetra.mobile.features.camera_troubleshoot

internal object ContentfulTroubleshootOutput {
    const val CAMERA_CHIME_TYPE = "camera_chime_type"
    const val CAMERA_NIGHT_VISION = "camera_night_vision"
    const val CAMERA_MOTION_DETECTION = "camera_motion_detection"
    const val CAMERA_ACTIVITY_ZONE = "camera_activity_zone"
    const val CAMERA_VIDEO_QUALITY = "camera_video_quality"
    const val CAMERA_SETTINGS = "camera_settings"
    const val CHANGE_CAM_WIFI = "change_cam_wifi"
    const val CHANGE_BS_WIFI = "change_bs_wifi"
    const val CONNECTION_CHECK = "connection_check"
}
