/*
 * Reminder kinds; the single constant ARMING travels in JSON as lowercase "arming".
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;

public enum ReminderType {
    @SerializedName("arming")
    ARMING;
}
