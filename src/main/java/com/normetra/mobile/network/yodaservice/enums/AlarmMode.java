/*
 * Maps the three alarm modes to and from their Gson JSON strings.
 */
package com.normetra.mobile.network.yodaservice.enums;

import com.google.gson.annotations.SerializedName;

public enum AlarmMode {
    @SerializedName("Alarm")
    ALARM,

    @SerializedName("SecretAlert")
    SECRET_ALERT,

    @SerializedName("Disabled")
    DISABLED;
}
