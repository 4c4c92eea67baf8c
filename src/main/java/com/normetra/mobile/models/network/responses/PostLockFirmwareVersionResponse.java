/*
 * Reports a lock's firmware versions after an update: the serial and the new bootloader and
 * firmware versions. The JSON key updatedBootloaderVersion fills updatedBlVersion, and
 * updatedFwVersion fills updatedAppVersion.
 */
package com.normetra.mobile.models.network.responses;

import com.google.gson.annotations.SerializedName;

public class PostLockFirmwareVersionResponse {

    @SerializedName("serial")
    private String serial;

    @SerializedName("updatedBootloaderVersion")
    private String updatedBlVersion;

    @SerializedName("updatedFwVersion")
    private String updatedAppVersion;

    public String getSerial() {
        return serial;
    }

    public String getUpdatedAppVersion() {
        return updatedAppVersion;
    }

    public String getUpdatedBlVersion() {
        return updatedBlVersion;
    }
}
