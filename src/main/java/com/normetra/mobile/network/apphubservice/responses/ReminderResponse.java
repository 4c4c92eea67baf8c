/*
 * Models one reminder record as Gson maps it from JSON: its id, sid, type, cron schedule, device
 * fields and a nested ReminderOptions. There are no setters, so values come either from
 * deserialization or from the six-argument constructor. equals and hashCode cover all seven fields
 * and hand the options comparison to ReminderOptions.equals.
 */
package com.normetra.mobile.network.apphubservice.responses;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.apphubservice.enums.ReminderType;

import java.util.Objects;

public class ReminderResponse {
    @SerializedName("deviceType")
    private String deviceType;
    @SerializedName("reminderId")
    private String reminderId;
    /**
     * A primitive int, so a response without "sid" leaves it at 0 rather than null.
     */
    @SerializedName("sid")
    private int sid;
    @SerializedName("type")
    private ReminderType reminderType;

    @SerializedName("options")
    private ReminderOptions options;
    @SerializedName("crontab")
    private String crontab;
    @SerializedName("deviceId")
    private String deviceId;

    /**
     * Gives Gson a no-argument constructor to call before it fills the fields from JSON.
     */
    public ReminderResponse() {
    }

    /**
     * deviceType is not a parameter, so objects built this way have a null deviceType, and that
     * null still takes part in equals and hashCode.
     */
    public ReminderResponse(String reminderId, int sid, ReminderType reminderType, ReminderOptions options, String crontab, String deviceId) {
        this.reminderId = reminderId;
        this.sid = sid;
        this.reminderType = reminderType;
        this.options = options;
        this.crontab = crontab;
        this.deviceId = deviceId;
    }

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

    public ReminderOptions getReminderOption() {
        return options;
    }

    public String getCronTab() {
        return crontab;
    }

    @Override
    public String toString() {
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ReminderResponse that = (ReminderResponse) o;
        // The primitive sid is checked first, so a mismatch there returns before any object
        // comparison runs.
        return sid == that.sid &&
                Objects.equals(reminderId, that.reminderId) &&
                Objects.equals(deviceId, that.deviceId) &&
                reminderType == that.reminderType &&
                Objects.equals(options, that.options) &&
                Objects.equals(crontab, that.crontab) &&
                Objects.equals(deviceType, that.deviceType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sid, reminderId, deviceId, reminderType, options, crontab, deviceType);
    }
}
