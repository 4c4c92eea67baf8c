/*
 * Gson body for a token request that sends grant type, app version, device id, username and
 * password. Both constructors run the field initializers first, so the device id lookup through
 * App.getContext() always happens. The four-argument constructor then overwrites the grant type
 * and the device id, and both constructors keep the fixed app_version string.
 */
package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.core.App;
import com.normetra.mobile.utils.Utility;

public class AuthTokenRequestBody {
    @SerializedName("grant_type")
    private String grantType = "password";
    @SerializedName("app_version")
    private String appVersion = String.valueOf(20379);
    @SerializedName("device_id")
    private String deviceId = Utility.getDeviceId(App.getContext());
    @SerializedName("username")
    private String userName;
    @SerializedName("password")
    private String password;

    public AuthTokenRequestBody(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public AuthTokenRequestBody(String grantType, String userName, String password, String deviceId) {
        this.grantType = grantType;
        this.userName = userName;
        this.password = password;
        this.deviceId = deviceId;
    }
}
