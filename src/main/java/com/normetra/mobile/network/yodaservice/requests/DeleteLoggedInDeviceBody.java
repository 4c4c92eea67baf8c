/*
 * Request body listing device ids, given whole or added one at a time.
 */
package com.normetra.mobile.network.yodaservice.requests;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DeleteLoggedInDeviceBody {

    @SerializedName("deviceIds")
    private List<String> deviceIds;

    public DeleteLoggedInDeviceBody() {
        deviceIds = new ArrayList<>();
    }

    /**
     * Keeps the given list itself, so addDeviceId appends to the caller's list, and a null list
     * makes addDeviceId throw.
     */
    public DeleteLoggedInDeviceBody(List<String> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public void addDeviceId(String deviceId) {
        deviceIds.add(deviceId);
    }
}
