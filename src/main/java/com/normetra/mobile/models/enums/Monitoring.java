/*
 * Monitoring levels, each bound to the capitalized string Gson reads.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;

public enum Monitoring {
    @SerializedName(value="None")
    NONE,
    @SerializedName(value="Active")
    ACTIVE,
    @SerializedName(value="Test")
    TEST
}
