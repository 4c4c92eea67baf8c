/*
 * Kinds of server operations: ping, camera settings update, live view, Wi-Fi speed test, OTA and
 * SS3_SETUP_CAMERA, each matched by its uppercase name.
 */
package com.normetra.mobile.network.apphubservice.responses;

import com.google.gson.annotations.SerializedName;

public enum OperationType {

    @SerializedName("PING")
    PING,

    @SerializedName("CAMERA_SETTINGS_UPDATE")
    CAMERA_SETTINGS_UPDATE,

    @SerializedName("CAMERA_LIVE_VIEW")
    CAMERA_LIVE_VIEW,

    @SerializedName("CAMERA_WIFI_SPEEDTEST")
    CAMERA_WIFI_SPEEDTEST,

    @SerializedName("CAMERA_OTA")
    CAMERA_OTA,

    @SerializedName("SS3_SETUP_CAMERA")
    SS3_SETUP_CAMERA,

}
