/*
 * Setting levels as read from JSON: off, low, medium and high also accept all-caps and capitalized
 * spellings, while on, auto and custom accept only lowercase.
 */
package com.normetra.mobile.network.common.enums;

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
     * With no annotation, Gson uses the constant name UNKNOWN as its wire text.
     */
    UNKNOWN;
}
