/*
 * Request body listing the device IDs to delete.
 */
package com.normetra.mobile.models.network.requests;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DeleteLoggedInDeviceBody {
    @SerializedName("deviceIds")
    private List<String> deviceIds;

    public DeleteLoggedInDeviceBody() {
        this.deviceIds = new ArrayList<>();
    }

    /**
     * Stores the given list itself, so addDeviceId writes into the caller's list; a null list
     * makes addDeviceId throw a NullPointerException.
     */
    public DeleteLoggedInDeviceBody(List<String> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public void addDeviceId(String deviceId) {
        deviceIds.add(deviceId);
    }
}
