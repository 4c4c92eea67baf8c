package com.normetra.mobile.network.apphubservice.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One Wi-Fi network that a device found: its name and signal strength (RSSI, in dBm). Read from
 * the "networks" list of {@link WifiSsids} or built from a Bluetooth scan result.
 */
public class WifiSsidInfo {

    @SerializedName("ssid")
    @Expose
    private String ssid;

    @SerializedName("rssi")
    @Expose
    private Integer rssi;

    public WifiSsidInfo(String ssid, Integer rssi) {
        this.ssid = ssid;
        this.rssi = rssi;
    }

    public String getSsid() {
        return ssid;
    }

    public Integer getRssi() {
        return rssi;
    }
}
