/*
 * Error codes a Wi-Fi speed test can report; Gson maps each annotated constant from the camel-case
 * string in its annotation.
 */
package com.normetra.mobile.network.apphubservice.responses;

import com.google.gson.annotations.SerializedName;

public enum WifiSpeedTestResponseError {
    // SS API error responses
    @SerializedName("CameraNotFound") CAMERA_NOT_FOUND,
    @SerializedName("CameraIsOffline") CAMERA_IS_OFFLINE,
    @SerializedName("CameraIsWakingUp") CAMERA_IS_WAKING_UP,
    @SerializedName("CameraIsBusy") CAMERA_IS_BUSY,
    @SerializedName("InterruptedByStreaming") INTERRUPTED_BY_STREAMING,
    @SerializedName("AnotherTestInProgress") ANOTHER_TEST_IN_PROGRESS,
    @SerializedName("StreamingInProgress") STREAMING_IN_PROGRESS,
    @SerializedName("CannotReachTestServer") CANNOT_REACH_TEST_SERVER,
    @SerializedName("InitializationError") INITIALIZATION_ERROR,
    /**
     * UNKNOWN_ERROR only matches the literal "UnknownError"; under Gson's default enum handling, a
     * JSON string that matches no constant gives null, not this value.
     */
    @SerializedName("UnknownError") UNKNOWN_ERROR,

    // not on the API
    TIMEOUT
}
