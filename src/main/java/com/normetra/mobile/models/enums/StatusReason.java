/*
 * Status reasons whose JSON strings are identical to the constant names, each fixed by its
 * annotation.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;

public enum StatusReason {
    @SerializedName("SENT_TO_BASESTATION") SENT_TO_BASESTATION,
    @SerializedName("CAMERA_SETUP_RECEIVED") CAMERA_SETUP_RECEIVED,
    @SerializedName("ALREADY_REGISTERED") ALREADY_REGISTERED,
    @SerializedName("CAMERA_MOVED") CAMERA_MOVED
}
