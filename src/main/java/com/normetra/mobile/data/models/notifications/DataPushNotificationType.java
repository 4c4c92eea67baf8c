/*
 * Lists the kinds of data push notification; arming is the only constant.
 */
package com.normetra.mobile.data.models.notifications;

import com.google.gson.annotations.SerializedName;

public enum DataPushNotificationType {
    @SerializedName("arming")
    arming
}
