/*
 * Panic conditions that can be monitored, bound to the capitalized strings Gson uses.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;

public enum  MonitoredPanicCondition {
    @SerializedName(value="Fire")
    FIRE,
    @SerializedName(value="Medical")
    MEDICAL,
    @SerializedName(value="Duress")
    DURESS
}
