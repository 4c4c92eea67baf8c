/*
 * Operation status strings from the server, each constant read and written under its own uppercase
 * name by Gson.
 */
package com.normetra.mobile.network.apphubservice.responses;

import com.google.gson.annotations.SerializedName;

public enum OperationStatus {

    @SerializedName("CREATED")
    CREATED,

    @SerializedName("CAMERA_WAKE_UP")
    CAMERA_WAKE_UP,

    @SerializedName("ERROR")
    ERROR,

    @SerializedName("COMPLETED")
    COMPLETED,

    @SerializedName("PENDING")
    PENDING,

    @SerializedName("FAILED")
    FAILED,

}
