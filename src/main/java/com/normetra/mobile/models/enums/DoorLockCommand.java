/*
 * Door lock commands, each with the lowercase string Gson writes. Java allows the trailing comma
 * after the last constant.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;

public enum DoorLockCommand {
    @SerializedName("scan")
    SCAN,

    @SerializedName("unassociate")
    UNASSOCIATE,

    @SerializedName(value = "pair_pinpad")
    PAIR_PINPAD,

    @SerializedName("calibrate")
    CALIBRATE,

}
