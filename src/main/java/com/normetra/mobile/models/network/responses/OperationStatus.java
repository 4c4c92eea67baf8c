/*
 * Lists the five states an operation can report. Each SerializedName pins the JSON text, so
 * renaming a constant keeps its wire value.
 */
package com.normetra.mobile.models.network.responses;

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
    PENDING;
}
