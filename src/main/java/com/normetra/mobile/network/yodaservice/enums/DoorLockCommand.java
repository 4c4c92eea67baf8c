/*
 * Door lock commands as lowercase JSON strings; the wire form of PAIR_PINPAD keeps its underscore,
 * as pair_pinpad.
 */
package com.normetra.mobile.network.yodaservice.enums;

import com.google.gson.annotations.SerializedName;

/**
 * Door lock commands.
 */
public enum DoorLockCommand {
    @SerializedName("scan")
    SCAN,

    @SerializedName("unassociate")
    UNASSOCIATE,

    @SerializedName("pair_pinpad")
    PAIR_PINPAD,

    @SerializedName("calibrate")
    CALIBRATE
}
