/*
 * Request body pairing a camera serial with a Wi-Fi network name and passphrase. The constructor
 * sets all three once, and Gson writes them under their own names.
 */
package com.normetra.mobile.network.apphubservice.requests;

import com.google.gson.annotations.SerializedName;

public class BatteryCameraWifiRequestBody {

    @SerializedName("cameraSerial") private String cameraSerial;
    @SerializedName("ssid") private String ssid;
    @SerializedName("passphrase") private String passphrase;

    public BatteryCameraWifiRequestBody(String cameraSerial, String ssid, String passphrase) {
        this.cameraSerial = cameraSerial;
        this.ssid = ssid;
        this.passphrase = passphrase;
    }
}
