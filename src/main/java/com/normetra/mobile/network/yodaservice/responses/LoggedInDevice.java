/*
 * Gson-mapped description of one device logged in to an account. Its identity for equals and
 * hashCode is deviceId alone.
 */
package com.normetra.mobile.network.yodaservice.responses;

import com.google.gson.annotations.SerializedName;

public class LoggedInDevice {

    @SerializedName("clientId")
    private String clientId;

    @SerializedName("clientName")
    private String clientName;

    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("deviceName")
    private String deviceName;

    /**
     * A primitive long, so a response without "lastAccess" leaves it at 0 rather than null.
     */
    @SerializedName("lastAccess")
    private long lastAccess;

    public LoggedInDevice(String clientId, String clientName, String deviceId, String deviceName, long lastAccess) {
        this.clientId = clientId;
        this.clientName = clientName;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.lastAccess = lastAccess;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getClientName() {
        return clientName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public long getLastAccess() {
        return lastAccess;
    }

    /**
     * Only deviceId decides equality, so two entries with the same deviceId but different names or
     * access times count as one in a Set. deviceId must be non-null: this.deviceId.equals would
     * throw otherwise.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LoggedInDevice)) return false;
        LoggedInDevice that = (LoggedInDevice) o;
        return this.deviceId.equals(that.deviceId);
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals so that hashed collections work; a null deviceId
        // throws here.
        return deviceId.hashCode();
    }
}
