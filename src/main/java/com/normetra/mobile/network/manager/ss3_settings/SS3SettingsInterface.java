/*
 * Contract for reading and writing SS3 system settings asynchronously, implemented by a REST
 * client and a base-station message client. Results go to a per-call listener, and cancel()
 * abandons pending work.
 */
package com.normetra.mobile.network.manager.ss3_settings;

import com.normetra.mobile.models.SS3SystemSettings;
import com.normetra.mobile.models.enums.SettingsType;
import com.normetra.mobile.models.network.responses.SS3SettingsResponse;

public interface SS3SettingsInterface {

    interface GetSS3SettingsListener {
        void onGetSS3SettingsSuccess(SS3SettingsResponse ss3SettingsResponse);

        void onGetSS3SettingsFailure();
    }

    interface PostSS3SettingsListener {
        void onPostSS3SettingsSuccess(SS3SettingsResponse ss3SettingsResponse);

        void onPostSS3SettingsFailure();
    }

    void getSS3Settings(String systemId, SettingsType settingsType, boolean retrieveSettings, GetSS3SettingsListener listener);

    void postSS3Settings(String systemId, SettingsType settingsType, SS3SystemSettings ss3SystemSettings, PostSS3SettingsListener listener);

    /**
     * Both implementations suppress failure callbacks for requests abandoned by cancel.
     */
    void cancel();
}
