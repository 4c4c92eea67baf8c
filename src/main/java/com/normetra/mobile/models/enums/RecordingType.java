/*
 * Recording kinds KVS and TEP, which Gson reads and writes under the same names.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;

public enum RecordingType {
    @SerializedName("KVS")
    KVS,
    @SerializedName("TEP")
    TEP
}
