/*
 * Request body for push notification enrollment that fills in the device details itself when it is
 * constructed.
 */
package com.normetra.mobile.models.network.requests;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.core.App;
import com.normetra.mobile.utils.Utility;

public class PushNotificationEnrollBody {
    @SerializedName("deviceToken")
    private String deviceToken;
    @SerializedName("deviceUuid")
    private String deviceUuid;
    @SerializedName("deviceName")
    private String deviceName;
    @SerializedName("platform")
    private String platform;
    @SerializedName("oldDeviceToken")
    private String oldDeviceToken;

    /**
     * deviceUuid comes from Utility.getDeviceId with the app context, so App must be initialized
     * first. deviceName joins Build.MANUFACTURER and Build.MODEL with one space, and platform is
     * always "android".
     */
    public PushNotificationEnrollBody(String deviceToken, String oldDeviceToken) {
        this.deviceToken = deviceToken;
        this.deviceUuid = Utility.getDeviceId(App.getContext());
        this.deviceName = Build.MANUFACTURER + " " + Build.MODEL;
        this.platform = "android";
        this.oldDeviceToken = oldDeviceToken;
    }
}
