/*
 * Monitoring levels, written by Gson as None, Active or Test.
 */
package com.normetra.mobile.network.yodaservice.enums;

import com.google.gson.annotations.SerializedName;

public enum Monitoring {
    @SerializedName("None")
    NONE,

    @SerializedName("Active")
    ACTIVE,

    @SerializedName("Test")
    TEST
}
