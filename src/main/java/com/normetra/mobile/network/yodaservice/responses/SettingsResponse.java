/*
 * Mutable reply for an account's settings. It holds the settings type, a success flag, a reason, a
 * nested SystemSettingsResponse and the last update time, with a getter and a setter for each.
 */
package com.normetra.mobile.network.yodaservice.responses;

import com.normetra.mobile.network.yodaservice.enums.SettingsType;

public class SettingsResponse {

    /**
     * The fields are package-private, so same-package code can also change them without the
     * setters.
     */
    String account;
    SettingsType type;
    Boolean success;
    String reason;
    SystemSettingsResponse settings;
    Long lastUpdated;

    public String getAccount() {
        return account;
    }

    public SettingsType getType() {
        return type;
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getReason() {
        return reason;
    }

    public SystemSettingsResponse getSettings() {
        return settings;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setType(SettingsType type) {
        this.type = type;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSettings(SystemSettingsResponse settings) {
        this.settings = settings;
    }

    public Long getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(Long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /**
     * lastUpdated is not printed. The nested settings object is printed through its own toString.
     */
    @Override
    public String toString() {
        return "SettingsResponse{" +
                "account='" + account + '\'' +
                ", type=" + type +
                ", success=" + success +
                ", reason='" + reason + '\'' +
                ", settings=" + settings +
                '}';
    }
}
