/*
 * Firmware update descriptor for a door lock: versions and download paths for the firmware and the
 * boot image, two update flags and a critical date. Getters wrap the version strings in Version
 * objects and turn the boxed flags into plain booleans; toString renders a JSON-like text of every
 * field.
 */
package com.normetra.mobile.network.apphubservice.responses;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.extensions.BooleanExtKt;

import java.io.Serializable;

public class DoorLockFirmware implements Serializable {

    @SerializedName("firmwareVersion") private String firmwareVersion;
    @SerializedName("bootVersion") private String bootVersion;
    @SerializedName("firmwarePath") private String firmwarePath;
    @SerializedName("bootPath") private String bootPath;
    @SerializedName("requiresBSUpdate") private Boolean requiresBSUpdate;
    @SerializedName("requiresKPUpdate") private Boolean requiresKPUpdate;
    /**
     * A primitive long, so a missing key leaves it at 0.
     */
    @SerializedName("criticalDate") private long criticalDate;

    /**
     * Reads the boxed flag through isTrue instead of unboxing it directly.
     */
    public boolean isBSUpdateRequired() {
        return BooleanExtKt.isTrue(requiresBSUpdate);
    }

    public boolean isKPUpdateRequired() {
        return BooleanExtKt.isTrue(requiresKPUpdate);
    }

    /**
     * Builds a new Version from the raw string on each call, and nothing is cached.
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

    public long getCriticalDate() {
        return criticalDate;
    }

    /**
     * Every value is quoted, including the flags and the number, so this text does not carry the
     * same JSON types as the input.
     */
    @Override
    public String toString() {
        return "{\"firmwareVersion\": \"" + firmwareVersion
                + "\", \"firmwarePath\": \"" + firmwarePath
                + "\", \"bootVersion\": \"" + bootVersion
                + "\", \"bootPath\": \"" + bootPath
                + "\", \"requiresBSUpdate\": \"" + requiresBSUpdate
                + "\", \"requiresKPUpdate\": \"" + requiresKPUpdate
                + "\", \"criticalDate\": \"" + criticalDate + "\"}";
    }
}
