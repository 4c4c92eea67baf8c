/*
 * Video sharing tags that Gson writes as lowercase strings; each constant also stores the same
 * string for toString.
 */
package com.normetra.mobile.network.yodaservice.enums;

import com.google.gson.annotations.SerializedName;

public enum VideoSharingTags {

    @SerializedName("crime")
    CRIME("crime"),

    @SerializedName("funny")
    FUNNY("funny"),

    @SerializedName("animal")
    ANIMAL("animal"),

    @SerializedName("other")
    OTHER("other");

    private String value;

    VideoSharingTags(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
