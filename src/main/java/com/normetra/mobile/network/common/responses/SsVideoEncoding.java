/*
 * Gson enum mapping the JSON strings h265, h264 and none to constants.
 */
package com.normetra.mobile.network.common.responses;

import com.google.gson.annotations.SerializedName;

public enum SsVideoEncoding {
    @SerializedName("h265") H265,
    @SerializedName("h264") H264,
    @SerializedName("none") NONE,
    /**
     * Without an annotation, Gson matches this constant by its own name.
     */
    UNKNOWN
}
