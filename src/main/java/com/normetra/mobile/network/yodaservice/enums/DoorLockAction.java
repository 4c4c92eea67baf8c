/*
 * Lock or unlock actions, written as lowercase JSON strings.
 */
package com.normetra.mobile.network.yodaservice.enums;

import com.google.gson.annotations.SerializedName;

public enum DoorLockAction {
    @SerializedName("unlock")
    UNLOCK,

    @SerializedName("lock")
    LOCK;
}
