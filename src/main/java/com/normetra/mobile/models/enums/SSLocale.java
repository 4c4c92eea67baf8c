/*
 * Locale choices that Gson writes and reads as the strings "US" and "GB".
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;

public enum  SSLocale {
    @SerializedName("US")
    US,
    @SerializedName("GB")
    GB
}
