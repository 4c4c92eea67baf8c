/*
 * Holds camera-related settings read from JSON: whether live view and video verification are
 * allowed, a camera count and a number of storage days. All four fields are primitives, so a key
 * absent from the JSON leaves false or 0 rather than null.
 */
package com.normetra.mobile.data.model;

import com.google.gson.annotations.SerializedName;

public class SubscriptionCameraFeatures {

    @SerializedName("liveView")
    private boolean hasLiveView;
    @SerializedName("maxCameras")
    private int maxCameras;
    @SerializedName("recordingStorageDays")
    private int recordingStorageDays;
    @SerializedName("videoVerification")
    private boolean videoVerification;

    public boolean hasLiveView() {
        return hasLiveView;
    }

    public void setHasLiveView(boolean hasLiveView) {
        this.hasLiveView = hasLiveView;
    }

    public int getMaxCameras() {
        return maxCameras;
    }

    public void setMaxCameras(int maxCameras) {
        this.maxCameras = maxCameras;
    }

    public int getRecordingStorageDays() {
        return recordingStorageDays;
    }

    public void setRecordingStorageDays(int recordingStorageDays) {
        this.recordingStorageDays = recordingStorageDays;
    }

    /**
     * Reads the field mapped from the key videoVerification; the getter and setter names differ
     * from both the key and the field.
     */
    public boolean hasAccessToVideoVerification() {
        return videoVerification;
    }

    public void setAccessToVideoVerification(boolean videoVerification) {
        this.videoVerification = videoVerification;
    }
}
