/*
 * Monitored sensor categories, each bound to the string Gson uses, such as "GlassBreak" and "CO".
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;

public enum  MonitoredSensorsType {
    @SerializedName(value="Entry")
    ENTRY,
    @SerializedName(value="Motion")
    MOTION,
    @SerializedName(value="GlassBreak")
    GLASS_BREAK,
    @SerializedName(value="Smoke")
    SMOKE,
    @SerializedName(value="CO")
    CO,
    @SerializedName(value="Freeze")
    FREEZE,
    @SerializedName(value="Water")
    WATER
}
