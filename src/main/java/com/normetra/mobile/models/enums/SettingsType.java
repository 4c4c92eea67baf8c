/*
 * Settings scopes whose Gson name and toString give the same lowercase word, so PINS serializes
 * and prints as "pins".
 */
package com.normetra.mobile.models.enums;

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

    /**
     * Wire string returned by toString; it matches each constant's SerializedName.
     */
    private String value;

    SettingsType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
