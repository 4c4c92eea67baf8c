/*
 * Monitored panic conditions, written by Gson as capitalized JSON strings.
 */
package com.normetra.mobile.network.yodaservice.enums;

import com.google.gson.annotations.SerializedName;

public enum MonitoredPanicCondition {
    @SerializedName("Fire")
    FIRE,

    @SerializedName("Medical")
    MEDICAL,

    @SerializedName("Duress")
    DURESS;
}
