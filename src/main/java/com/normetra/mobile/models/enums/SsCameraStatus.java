/*
 * Camera states that Gson reads from the string in each annotation; UPGRADING and UPDATING are
 * separate constants with separate strings.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;

public enum SsCameraStatus {
    @SerializedName("online")
    ONLINE,
    @SerializedName("offline")
    OFFLINE,
    @SerializedName("upgrading")
    UPGRADING,
    @SerializedName("updating")
    UPDATING,
    @SerializedName("downloadingUpgrade")
    DOWNLOADING_UPGRADE,
    @SerializedName("")
    UNKNOWN
}
