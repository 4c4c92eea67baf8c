/*
 * Carries an account's system settings with an update time, built directly or by Gson; isValid()
 * checks that every part is present.
 */
package com.normetra.mobile.models.network.responses;

import com.normetra.mobile.models.SS3SystemSettings;

public class SS3SettingsResponse {
    private String account;
    private Long lastUpdated;
    private SS3SystemSettings settings;

    public String getAccount() { return account; }
    public Long getLastUpdated() { return lastUpdated; }
    public SS3SystemSettings getSettings() { return settings; }

    /**
     * False if account, time, settings or the settings' normal section is null, so a partial reply
     * can be rejected before it is read.
     */
    public boolean isValid() {
        return account != null && lastUpdated != null && settings != null && settings.getNormal() != null;
    }

    public SS3SettingsResponse(String account, Long lastUpdated, SS3SystemSettings settings) {
        this.account = account;
        this.lastUpdated = lastUpdated;
        this.settings = settings;
    }
}
