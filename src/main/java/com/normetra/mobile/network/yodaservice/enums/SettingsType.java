/*
 * Settings categories whose toString returns the same lowercase string that Gson writes, e.g. PINS
 * prints as pins.
 */
package com.normetra.mobile.network.yodaservice.enums;

import com.google.gson.annotations.SerializedName;

public enum SettingsType {
    @SerializedName("all")
    ALL("all"),

    @SerializedName("pins")
    PINS("pins"),

    @SerializedName("sensors")
    SENSORS("sensors"),

    @SerializedName("normal")
    NORMAL("normal"),

    @SerializedName("admin")
    ADMIN("admin");

    private SettingsType(final String s) {
        value = s;
    }

    private String value;

    /**
     * Overrides the default, so string concatenation and logging show the lowercase value, not the
     * constant name.
     */
    @Override
    public String toString() {
        return value;
    }
}
