package com.normetra.mobile.network.manager.camera_speed_test;

import com.google.gson.annotations.SerializedName;

public enum WifiSpeedTestResponseError {

    /**
     * The serialized names must match the reason strings the server sends.
     */
    @SerializedName("CameraNotFound") CAMERA_NOT_FOUND,
    @SerializedName("CameraIsOffline") CAMERA_IS_OFFLINE,
    @SerializedName("CameraIsWakingUp") CAMERA_IS_WAKING_UP,
    @SerializedName("CameraIsBusy") CAMERA_IS_BUSY,
    @SerializedName("InterruptedByStreaming") INTERRUPTED_BY_STREAMING, // live streaming was launched during the test
    @SerializedName("AnotherTestInProgress") ANOTHER_TEST_IN_PROGRESS,
    @SerializedName("StreamingInProgress") STREAMING_IN_PROGRESS, // cannot start a test if live streaming is currently happening
    @SerializedName("CannotReachTestServer") CANNOT_REACH_TEST_SERVER, // camera cannot reach the test server
    @SerializedName("UnknownError") UNKNOWN_ERROR,
    /**
     * TIMEOUT has no serialized name, so it is produced only on the client when the one follow-up
     * poll is still pending.
     */
    TIMEOUT
}
