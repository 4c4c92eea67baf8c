/*
 * Gson model of a lock's serial and its updated firmware and bootloader versions, with getters
 * only.
 */
package com.normetra.mobile.network.yodaservice.responses;

import com.google.gson.annotations.SerializedName;

public class PostLockFirmwareVersionResponse {

    @SerializedName("serial")
    private String serial;

    /**
     * The JSON key updatedFwVersion fills this field, so renaming the field leaves the mapping
     * intact.
     */
    @SerializedName("updatedFwVersion")
    private String updatedAppVersion;

    @SerializedName("updatedBootloaderVersion")
    private String updatedBlVersion;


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
