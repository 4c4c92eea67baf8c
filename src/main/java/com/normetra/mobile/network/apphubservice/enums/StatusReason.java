/*
 * Gson enum for the reason codes that accompany a setup status, each read under its own uppercase
 * name. DeviceSetupResponse reads it from its statusReason key.
 */
package com.normetra.mobile.network.apphubservice.enums;

import com.google.gson.annotations.SerializedName;

public enum StatusReason {

    @SerializedName("SENT_TO_BASESTATION")
    SENT_TO_BASESTATION,
    @SerializedName("CAMERA_SETUP_RECEIVED")
    CAMERA_SETUP_RECEIVED,
    @SerializedName("ALREADY_REGISTERED")
    ALREADY_REGISTERED,
    @SerializedName("CAMERA_MOVED")
    CAMERA_MOVED,
    @SerializedName("INITIALIZATION_ERROR")
    INITIALIZATION_ERROR,

}
