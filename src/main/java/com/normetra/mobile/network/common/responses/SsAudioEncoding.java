/*
 * Lists the audio encodings a camera may report, each mapped by Gson to its lowercase string.
 */
package com.normetra.mobile.network.common.responses;

import com.google.gson.annotations.SerializedName;

public enum SsAudioEncoding {
    @SerializedName("speex")
    SPEEX,
    @SerializedName("opus")
    OPUS,
    @SerializedName("aac")
    AAC,
    @SerializedName("none")
    NONE;
}
