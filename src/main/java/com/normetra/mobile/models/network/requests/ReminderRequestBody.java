/*
 * Request body for a reminder, made up of a sid, a device ID and type, a reminder type, options
 * and a crontab string. It can be built with one constructor call and then adjusted field by field
 * through the setters. The class has no getters, so its values can only be seen through
 * serialization or toString.
 */
package com.normetra.mobile.models.network.requests;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.models.enums.ReminderType;
import com.normetra.mobile.models.network.responses.ReminderOptions;

public class ReminderRequestBody {
    @SerializedName("sid")
    private int sid;
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("deviceType")
    private String deviceType;
    @SerializedName("type")
    private ReminderType reminderType;
    @SerializedName("options")
    private ReminderOptions options;
    @SerializedName("crontab")
    private String crontab;

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setOptions(ReminderOptions options) {
        this.options = options;
    }

    public void setCrontab(String crontab) {
        this.crontab = crontab;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setReminderType(ReminderType reminderType) {
        this.reminderType = reminderType;
    }

    /**
     * Assigns all six fields in parameter order without checking them, so null strings, a null
     * type or null options pass straight through.
     */
    public ReminderRequestBody(int sid, String deviceId, String deviceType, ReminderType reminderType, ReminderOptions options, String crontab) {
        this.sid = sid;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.reminderType = reminderType;
        this.options = options;
        this.crontab = crontab;
    }

    /**
     * Builds a debug string listing every field. reminderType and options use their own toString,
     * reminderType is wrapped in quotes like the string fields, and null fields print as "null".
     */
    @Override
    public String toString() {
        return "ReminderRequestBody{" +
                "sid=" + sid +
                ", deviceId='" + deviceId + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", reminderType='" + reminderType + '\'' +
                ", options=" + options +
                ", crontab='" + crontab + '\'' +
                '}';
    }
}
