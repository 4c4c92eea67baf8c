/*
 * Door lock actions, serialized as lowercase strings.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;

public enum  DoorLockAction {
    @SerializedName(value="unlock")
    UNLOCK,
    @SerializedName(value="lock")
    LOCK
}
