/*
 * Describes one device session: client and device ids and names, plus a lastAccess number. It
 * builds a display label from string resources and treats two entries as the same when their
 * deviceId matches.
 */
package com.normetra.mobile.models.network.responses;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.R;

public class LoggedInDevice {

    @SerializedName("clientId")
    private String clientId;
    @SerializedName("clientName")
    private String clientName;
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("deviceName")
    private String deviceName;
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

    public long getLastAccess() {
        return lastAccess;
    }

    /**
     * Fills the two slots of logged_in_device_id_format with the client name and then the device
     * name. TextUtils.isEmpty catches both null and empty, so clientName "" with deviceName
     * "Kitchen" yields the unknown_device_type text and Kitchen.
     */
    public String getFormattedLoggedInDevice(Context context) {
        return context.getString(R.string.logged_in_device_id_format,
                (TextUtils.isEmpty(clientName) ? context.getString(R.string.unknown_device_type) : clientName),
                (TextUtils.isEmpty(deviceName) ? context.getString(R.string.unnamed_device) : deviceName));

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof LoggedInDevice)) {
            return false;
        }

        LoggedInDevice loggedInDevice = (LoggedInDevice) obj;
        // Only deviceId counts here; names, clientId and lastAccess are ignored, so a set keeps
        // one entry per device id.
        return deviceId.equals(loggedInDevice.deviceId);
    }

    @Override
    public int hashCode() {
        return deviceId.hashCode();
    }
}
