/*
 * Gson enum for setup status strings, each constant read and written under its own uppercase name.
 */
package com.normetra.mobile.network.apphubservice.enums;

import com.google.gson.annotations.SerializedName;

public enum SetupStatus {

    @SerializedName("PENDING")
    PENDING,

    @SerializedName("FAILED")
    FAILED,

    @SerializedName("COMPLETED")
    COMPLETED,

    @SerializedName("SUCCESS")
    SUCCESS,

}
