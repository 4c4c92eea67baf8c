/*
 * Connection and firmware-update states a camera can report, read and written by Gson through the
 * strings in each @SerializedName.
 */
package com.normetra.mobile.network.common.enums;

import com.google.gson.annotations.SerializedName;

public enum SsCameraStatus {
    @SerializedName("online")
    ONLINE,

    @SerializedName("onlineSensor")
    ONLINE_SENSOR,

    @SerializedName("offline")
    OFFLINE,

    @SerializedName("upgrading")
    UPGRADING,

    @SerializedName("updating")
    UPDATING,

    @SerializedName("downloadingUpgrade")
    DOWNLOADING_UPGRADE,

    @SerializedName("")
    UNKNOWN;
}
