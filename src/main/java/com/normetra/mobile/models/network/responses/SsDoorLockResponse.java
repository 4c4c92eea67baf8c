/*
 * Represents a door lock, either parsed from JSON or converted from an SS3Sensor, and exposes its
 * name, status, flags and versions. getDisplayName() and getLockFlags() cover for missing data,
 * and the version getters wrap the stored strings in new Version objects on each call. Java
 * serialization of an instance also writes its status and flags objects.
 */
package com.normetra.mobile.models.network.responses;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.models.SS3Sensor;
import com.normetra.mobile.models.SsDoorLockFlags;
import com.normetra.mobile.models.SsDoorLockStatus;
import com.normetra.mobile.models.Version;

import java.io.Serializable;

public class SsDoorLockResponse implements Serializable {

    @SerializedName("uid")
    private long userId;

    @SerializedName("sid")
    private String locationSid;

    @SerializedName("serial")
    private String serial;

    @SerializedName("name")
    private String lockName;

    @SerializedName("status")
    private SsDoorLockStatus lockStatus;

    @SerializedName("flags")
    private SsDoorLockFlags lockFlags;

    @SerializedName("firmwareVersion")
    private String firmwareVersion;

    @SerializedName("bootVersion")
    private String bootVersion;

    @SerializedName("otaPriority")
    private String otaPriority;

    public long getUserId() {return userId;}
    public void setUserId(long userId) {this.userId = userId;}

    public SsDoorLockResponse(long userId, String locationSid, String serial,
                              String lockName, SsDoorLockStatus lockStatus,
                              SsDoorLockFlags lockFlags, String firmwareVersion,
                              String bootVersion, String otaPriority) {
        this.userId = userId;
        this.locationSid = locationSid;
        this.serial = serial;
        this.lockName = lockName;
        this.lockStatus = lockStatus;
        this.lockFlags = lockFlags;
        this.firmwareVersion = firmwareVersion;
        this.bootVersion = bootVersion;
        this.otaPriority = otaPriority;
    }

    /**
     * Copies the sensor's serial and name and wraps its status and flags in the lock types. userId
     * stays 0 and the sid, firmware, boot and OTA fields stay null, so callers that need them must
     * set them afterwards.
     */
    public SsDoorLockResponse(SS3Sensor ss3Sensor) {
        this.serial = ss3Sensor.getSerial();
        this.lockName = ss3Sensor.getName();
        this.lockStatus = new SsDoorLockStatus(ss3Sensor.getStatus());
        this.lockFlags = new SsDoorLockFlags(ss3Sensor.getFlags());
    }

    public String getLocationSid() {
        return locationSid;
    }

    public void setLocationSid(String locationSid) {
        this.locationSid = locationSid;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getLockName() {
        return lockName;
    }

    /**
     * Falls back to the serial when the name is null or blank after trimming.
     */
    public String getDisplayName() {return lockName != null && !lockName.trim().isEmpty() ? lockName : serial;}

    /**
     * Never returns null: a missing flags object yields a fresh default instance on each call,
     * which is not stored, so changes to it are lost unless passed to setLockFlags().
     */
    public SsDoorLockFlags getLockFlags() {
        return lockFlags == null ? new SsDoorLockFlags() : lockFlags;
    }

    public void setLockFlags(SsDoorLockFlags flags) {
        lockFlags = flags;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
    }

    public SsDoorLockStatus getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(SsDoorLockStatus lockStatus) {
        this.lockStatus = lockStatus;
    }

    /**
     * Builds a new Version from the stored string on every call, so callers never share an
     * instance, while setFirmwareVersion() takes the raw string.
     */
    public Version getFirmwareVersion() {
        return new Version(firmwareVersion);
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * Same as getFirmwareVersion(), for the boot version.
     */
    public Version getBootVersion() {
        return new Version(bootVersion);
    }

    public void setBootVersion(String bootVersion) {
        this.bootVersion = bootVersion;
    }

    public String getOtaPriority() {
        return otaPriority;
    }

    public void setOtaPriority(String otaPriority) {
        this.otaPriority = otaPriority;
    }

    /**
     * Emits a JSON-like string: string fields are always quoted, so a null name prints as null
     * inside quotes, while null status or flags print as bare null.
     */
    @Override
    public String toString() {
        return "{" +
                "\"userId\":" + userId +
                ", \"locationSid\": \"" + locationSid + '"' +
                ", \"serial\": \"" + serial + '"' +
                ", \"lockName\": \"" + lockName + '"' +
                ", \"lockStatus\": " + (lockStatus != null ? lockStatus.toString() : "null") +
                ", \"lockFlags\": " + (lockFlags != null ? lockFlags.toString() : "null") +
                ", \"firmwareVersion\": \"" + firmwareVersion + '"' +
                ", \"bootVersion\": \"" + bootVersion + '"' +
                ", \"otaPriority\": \"" + otaPriority + '"' +
                '}';
    }
}
