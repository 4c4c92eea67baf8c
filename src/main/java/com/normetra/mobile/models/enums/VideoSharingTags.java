/*
 * Video tags whose toString returns the same lowercase text as the JSON name, for example "crime"
 * for CRIME, so each string is written twice per constant.
 */
package com.normetra.mobile.models.enums;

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
        return this.value;
    }
}
