/*
 * Gson wrapper for the "devices" array, holding LoggedInDevice entries; the list is null when the
 * key is absent.
 */
package com.normetra.mobile.network.yodaservice.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoggedInDevicesResponse {

    @SerializedName("devices")
    private List<LoggedInDevice> devices;

    public List<LoggedInDevice> getDevices() {
        return devices;
    }
}
