/*
 * Follow-up actions an error screen can offer, such as retrying, calling support or opening help
 * pages.
 */
package com.normetra.mobile.features.media.video.common

enum class CameraErrorAction {
    NONE,
    CALL_SUPPORT,
    SHOW_ERROR_WEBPAGE,
    SHOW_UNABLE_TO_STREAM_WEBPAGE,
    SHOW_BATTERY_LOW,
    LAUNCH_CONNECTION_CHECK,
    RETRY,
    LAUNCH_WIFI_UPDATE,
    SHOW_CAM_DISCONNECTED_WEBPAGE,
    SHOW_CAM_DROPPED_WEBPAGE,
    SHOW_FACTORY_RESET_WEBPAGE
}
