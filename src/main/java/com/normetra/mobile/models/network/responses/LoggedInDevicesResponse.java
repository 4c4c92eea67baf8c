/*
 * Wraps the list of logged-in devices read from the JSON key devices and returns that same list.
 */
package com.normetra.mobile.models.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoggedInDevicesResponse {

    @SerializedName("devices")
    private List<LoggedInDevice> devices;

    public List<LoggedInDevice> getDevices() {
        return devices;
    }
}
