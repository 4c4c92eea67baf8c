package com.normetra.mobile.features.device_setup.camera_setup.camera_install.camera_ota

/**
 * Enum representing the origin of an OTA (Over-The-Air) update call.
 *
 * This enum distinguishes between updates triggered by the API and those received through a socket
 * event.
 *
 * @property analyticsValue A string representation used for analytics purposes.
 */
enum class OTAUpdateSource(val analyticsValue: String) {
    /** Indicates that the OTA update was initiated through an API call. */
    API("API"),

    /** Indicates that the OTA update was triggered by a socket event. */
    SOCKET("socket_event"),
}
