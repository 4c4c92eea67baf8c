/*
 * Gson model for a camera subscription response, holding the camera uuids listed under "failures".
 */
package com.normetra.mobile.data.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SsCameraSubscriptionFailures {

    @SerializedName("failures")
    @Expose
    private String[] failedUuids;

    @NonNull
    public String[] getFailedUuids() {
        //defensively ensure empty array.
        if (failedUuids == null) {
            // Gson leaves the field null when "failures" is absent. Storing an empty array here
            // lets callers read length without a null check, as CameraSubscriptionOperation does.
            failedUuids = new String[]{};
        }
        return failedUuids;
    }

    public void setFailedUuids(String[] failedUuids) {
        this.failedUuids = failedUuids;
    }

}
