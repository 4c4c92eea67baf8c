/*
 * Alert delivery channels, each bound to the string Gson reads and writes.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;

public enum AlertChannel {
    @SerializedName(value = "Push")
    PUSH,
    @SerializedName(value = "Email")
    EMAIL,
    @SerializedName(value = "SMS")
    SMS
}
