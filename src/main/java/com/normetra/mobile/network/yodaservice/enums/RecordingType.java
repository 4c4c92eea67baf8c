/*
 * Recording kinds, each written in JSON as its uppercase name.
 */
package com.normetra.mobile.network.yodaservice.enums;

import com.google.gson.annotations.SerializedName;

public enum RecordingType {
    @SerializedName("KVS")
    KVS,

    @SerializedName("TEP")
    TEP
}
