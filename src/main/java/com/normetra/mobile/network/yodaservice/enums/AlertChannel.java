/*
 * Names the alert delivery channels, which Gson writes as capitalized strings.
 */
package com.normetra.mobile.network.yodaservice.enums;

import com.google.gson.annotations.SerializedName;

public enum AlertChannel {
    @SerializedName("Push")
    PUSH,

    @SerializedName("Email")
    EMAIL,

    @SerializedName("SMS")
    SMS;
}
