/*
 * Video resolutions keyed by their wire strings; each constant holds the same text, so toString
 * matches the JSON form.
 */
package com.normetra.mobile.network.common.enums;

import com.google.gson.annotations.SerializedName;

public enum SsCameraResolution {
    @SerializedName("480p")
    RESOLUTION_480_P("480p"),

    @SerializedName("640p")
    RESOLUTION_640_P("640p"),

    @SerializedName("720p")
    RESOLUTION_720_P("720p"),

    @SerializedName("960p")
    RESOLUTION_960_P("960p"),

    @SerializedName("1080p")
    RESOLUTION_1080_P("1080p"),

    @SerializedName("1536p")
    RESOLUTION_1536_P("1536p"),

    @SerializedName("1984p")
    RESOLUTION_1984_P("1984p");

    private String value;

    SsCameraResolution(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    public int toInt() {
        // Removes the p and parses the digits, e.g. 1080p becomes the int 1080.
        return Integer.valueOf(value.replace("p", ""));
    }
}
