/*
 * Object detection targets, which Gson writes and reads as lowercase strings.
 */
package com.normetra.mobile.network.common.enums

import com.google.gson.annotations.SerializedName

enum class GranularObjectDetectionType {
    @SerializedName("human") HUMAN,
    @SerializedName("package") PACKAGE,
    @SerializedName("all") ALL
}
