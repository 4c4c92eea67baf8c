/*
 * Settings snapshot that pairs an account and an update time with SS3SystemSettings.
 */
package com.normetra.mobile.network.yodaservice.responses;

import com.normetra.mobile.network.yodaservice.common.SS3SystemSettings;

public class SS3SettingsResponse {

    private String account;
    private Long lastUpdated;

    private SS3SystemSettings settings;

    public String getAccount() {
        return account;
    }

    public Long getLastUpdated() {
        return lastUpdated;
    }

    public SS3SystemSettings getSettings() {
        return settings;
    }

    /**
     * Valid only when account, lastUpdated, settings and its normal section are all present. For
     * example, settings whose getNormal() is null are rejected.
     */
    public boolean isValid() {
        return account != null && lastUpdated != null && settings != null && settings.getNormal() != null;
    }

    /**
     * Stores the values as passed without checking them; isValid() reports whether they are
     * complete.
     */
    public SS3SettingsResponse(String account, Long lastUpdated, SS3SystemSettings settings) {

        this.account = account;
        this.lastUpdated = lastUpdated;
        this.settings = settings;
    }
}
