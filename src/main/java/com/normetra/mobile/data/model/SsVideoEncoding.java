/*
 * Maps lowercase JSON codec strings to constants; UNKNOWN matches only its own name.
 */
package com.normetra.mobile.data.model;

import com.google.gson.annotations.SerializedName;

public enum SsVideoEncoding {
    @SerializedName("h265")
    H265,
    @SerializedName("h264")
    H264,
    @SerializedName("none")
    NONE,
    UNKNOWN
}
