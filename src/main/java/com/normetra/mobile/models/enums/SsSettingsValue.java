/*
 * Setting values for Gson; "off", "low", "medium" and "high" also accept all-caps and capitalized
 * spellings when read, while writing always uses the lowercase primary name.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;

public enum SsSettingsValue {
    @SerializedName("on")
    SETTINGS_ON,
    @SerializedName(value = "off", alternate = {"OFF", "Off"})
    SETTINGS_OFF,
    @SerializedName("auto")
    SETTINGS_AUTO,
    @SerializedName(value = "low", alternate = {"LOW", "Low"})
    SETTINGS_LOW,
    @SerializedName(value = "medium", alternate = {"MEDIUM", "Medium"})
    SETTINGS_MEDIUM,
    @SerializedName(value = "high", alternate = {"HIGH", "High"})
    SETTINGS_HIGH,
    @SerializedName("custom")
    SETTINGS_CUSTOM,
    /**
     * This constant has no annotation, so Gson uses its constant name.
     */
    UNKNOWN
}
