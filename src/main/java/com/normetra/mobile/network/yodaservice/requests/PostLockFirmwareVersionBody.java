/*
 * Request body reporting two version strings; the Java names differ from the JSON keys, mapping
 * blVersion to "bootloaderVersion" and appVersion to "version".
 */
package com.normetra.mobile.network.yodaservice.requests;

import com.google.gson.annotations.SerializedName;

public class PostLockFirmwareVersionBody {

    @SerializedName("bootloaderVersion")
    private String blVersion;

    @SerializedName("version")
    private String appVersion;

    public PostLockFirmwareVersionBody(String blVersion, String appVersion) {
        this.blVersion = blVersion;
        this.appVersion = appVersion;
    }

}
