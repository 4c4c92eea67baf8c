/*
 * Names the six operation kinds, from PING to SS3_SETUP_CAMERA. SerializedName fixes each
 * constant's JSON text to its own name, so renaming a constant keeps its wire value.
 */
package com.normetra.mobile.models.network.responses;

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
    SS3_SETUP_CAMERA;
}
