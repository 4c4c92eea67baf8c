/*
 * Monitored sensor categories as JSON strings; GLASS_BREAK is written as GlassBreak, and CO stays
 * uppercase.
 */
package com.normetra.mobile.network.yodaservice.enums;

import com.google.gson.annotations.SerializedName;

public enum MonitoredSensorsType {
    @SerializedName("Entry")
    ENTRY,

    @SerializedName("Motion")
    MOTION,

    @SerializedName("GlassBreak")
    GLASS_BREAK,

    @SerializedName("Smoke")
    SMOKE,

    @SerializedName("CO")
    CO,

    @SerializedName("Freeze")
    FREEZE,

    @SerializedName("Water")
    WATER
}
