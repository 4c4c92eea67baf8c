/*
 * Alarm modes, each bound to the capitalized string that Gson reads and writes for it.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;

public enum AlarmMode {
    @SerializedName(value="Alarm")
    ALARM,
    @SerializedName(value="SecretAlert")
    SECRET_ALERT,
    @SerializedName(value="Disabled")
    DISABLED
}
