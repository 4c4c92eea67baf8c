/*
 * Lists the actions a troubleshooting screen can trigger and translates each one into an output
 * key or null.
 */
package com.normetra.mobile.features.camera_troubleshoot

enum class TroubleshootAction {
    CHANGE_WIFI_SAMSARA,
    CHANGE_WIFI_LEGACY,
    CHANGE_WIFI_BS,
    CHANGE_VIDEO_QUALITY,
    CAMERA_SETTINGS,
    CHANGE_ACTIVITY_ZONE,
    CHANGE_MOTION_DETECTION,
    CHANGE_NIGHT_VISION,
    CHANGE_CHIME_TYPE,
    TEST_CONNECTION,
    RETRY_PAIRING_SAMSARA,
    DISMISS,
    PLUGIN;

    /**
     * The when has no else branch, so a new constant will not compile until it is mapped here.
     * CHANGE_WIFI_SAMSARA and CHANGE_WIFI_LEGACY both give change_cam_wifi, so the key cannot tell
     * them apart. RETRY_PAIRING_SAMSARA, DISMISS and PLUGIN give null, which callers must handle.
     */
    fun toContentfulOutput(): String? {
        return when (this) {
            CHANGE_WIFI_SAMSARA, CHANGE_WIFI_LEGACY -> ContentfulTroubleshootOutput.CHANGE_CAM_WIFI
            CHANGE_WIFI_BS -> ContentfulTroubleshootOutput.CHANGE_BS_WIFI
            CAMERA_SETTINGS -> ContentfulTroubleshootOutput.CAMERA_SETTINGS
            CHANGE_VIDEO_QUALITY -> ContentfulTroubleshootOutput.CAMERA_VIDEO_QUALITY
            CHANGE_ACTIVITY_ZONE -> ContentfulTroubleshootOutput.CAMERA_ACTIVITY_ZONE
            CHANGE_MOTION_DETECTION -> ContentfulTroubleshootOutput.CAMERA_MOTION_DETECTION
            CHANGE_NIGHT_VISION -> ContentfulTroubleshootOutput.CAMERA_NIGHT_VISION
            CHANGE_CHIME_TYPE -> ContentfulTroubleshootOutput.CAMERA_CHIME_TYPE
            TEST_CONNECTION -> ContentfulTroubleshootOutput.CONNECTION_CHECK
            RETRY_PAIRING_SAMSARA -> null
            DISMISS -> null
            PLUGIN -> null
        }
    }
}
