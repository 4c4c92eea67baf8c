/*
 * Types of data push notifications, read from JSON by their lowercase name.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;

public enum DataPushNotificationType {
    @SerializedName(value = "arming")
    arming
}
