/*
 * Holds one reminder record: its id, sid, target device and device type, reminder type, options
 * and crontab schedule string. There are getters only.
 */
package com.normetra.mobile.models.network.responses;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.models.enums.ReminderType;

public class ReminderResponse {

    @SerializedName("reminderId")
    private String reminderId;
    /**
     * This is a primitive int, so an unset sid reads as 0 rather than null.
     */
    @SerializedName("sid")
    private int sid;
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("type")
    private ReminderType reminderType;
    @SerializedName("options")
    private ReminderOptions options;
    @SerializedName("crontab")
    private String crontab;
    @SerializedName("deviceType")
    private String deviceType;

    public String getReminderId() {
        return reminderId;
    }

    public int getSid() {
        return sid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public ReminderType getReminderType() {
        return reminderType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Getter names differ from the fields: getReminderOption returns options and getCronTab
     * returns crontab.
     */
    public ReminderOptions getReminderOption() {
        return options;
    }

    public String getCronTab() {
        return crontab;
    }

    @Override
    public String toString() {
        // Nests ReminderOptions.toString, so the options part prints as
        // options=options{desiredState=...}. The crontab string is shown raw in single quotes.
        return "ReminderResponse{" +
                "reminderId='" + reminderId + '\'' +
                ", sid=" + sid +
                ", deviceId='" + deviceId + '\'' +
                ", reminderType='" + reminderType + '\'' +
                ", options=" + options +
                ", crontab='" + crontab + '\'' +
                ", deviceType='" + deviceType + '\'' +
                '}';
    }
}
