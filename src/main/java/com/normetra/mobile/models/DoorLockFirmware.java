/*
 * Holds firmware and boot image versions and paths that Gson reads from JSON, and returns each
 * version as a Version object.
 */
package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DoorLockFirmware implements Serializable {

    @SerializedName ("firmwareVersion")
    private String firmwareVersion;
    @SerializedName ("firmwarePath")
    private String firmwarePath;
    @SerializedName ("bootVersion")
    private String bootVersion;
    @SerializedName ("bootPath")
    private String bootPath;

    /**
     * Builds a new Version from the stored string on every call, so each call returns a separate
     * object; getBootVersion works the same way.
     */
    public Version getFirmwareVersion() {
        return new Version(firmwareVersion);
    }

    public String getFirmwarePath() {
        return firmwarePath;
    }

    public Version getBootVersion() {
        return new Version(bootVersion);
    }

    public String getBootPath() {
        return bootPath;
    }

    @Override
    public String toString() {
        // Builds JSON-shaped text by plain concatenation, so a null field prints as the quoted
        // word null, as in "bootPath": "null".
        return "{" +
                "\"firmwareVersion\": \"" + firmwareVersion +
                "\", \"firmwarePath\": \"" + firmwarePath +
                "\", \"bootVersion\": \"" + bootVersion +
                "\", \"bootPath\": \"" + bootPath +
                "\"}";
    }
}
