/*
 * Mutable request body for a reminder. The constructor sets all six fields, setters replace them
 * one at a time, and Gson writes them under sid, deviceId, deviceType, type, options and crontab.
 * equals compares all six, so two bodies built from the same values are equal.
 */
package com.normetra.mobile.network.apphubservice.requests;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.apphubservice.enums.ReminderType;
import com.normetra.mobile.network.apphubservice.responses.ReminderOptions;

import java.util.Objects;

/**
 * POJO to hold data for a reminder request.
 */

public class ReminderRequestBody {
    /**
     * A primitive int is never null, so sid always appears in the JSON.
     */
    @SerializedName(value="sid") private int sid;
    @SerializedName(value="deviceId") private String deviceId;
    @SerializedName(value="deviceType") private String deviceType;
    /**
     * Written under the key type; the enum's own annotation gives the string, so ARMING becomes
     * arming_reminder.
     */
    @SerializedName(value="type") private ReminderType reminderType;
    @SerializedName(value="options") private ReminderOptions options;
    /**
     * Schedule string sent under crontab; this class stores it as given and does not parse it.
     */
    @SerializedName(value="crontab") private String crontab;

    public ReminderOptions getOptions() {
        return options;
    }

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

    public String getCrontab() {
        return crontab;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setReminderType(ReminderType reminderType) {
        this.reminderType = reminderType;
    }

    public ReminderRequestBody(int sid, String deviceId, String deviceType, ReminderType reminderType, ReminderOptions options, String crontab) {
        this.sid = sid;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.reminderType = reminderType;
        this.options = options;
        this.crontab = crontab;
    }

    /**
     * Quotes the string fields and the enum but not sid or options; options supplies its text
     * through its own toString.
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

    /**
     * sid and reminderType use ==, which works for an int and an enum constant. The other fields
     * go through Objects.equals, so a null field matches only a null field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ReminderRequestBody that = (ReminderRequestBody) o;
        return sid == that.sid && Objects.equals(deviceId, that.deviceId) && Objects.equals(deviceType, that.deviceType) && reminderType == that.reminderType && Objects.equals(options, that.options) && Objects.equals(crontab, that.crontab);
    }

}
