/*
 * The field names differ from the JSON keys: blVersion is sent as "bootloaderVersion" and
 * appVersion as "version".
 */
package com.normetra.mobile.models.network.requests;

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
