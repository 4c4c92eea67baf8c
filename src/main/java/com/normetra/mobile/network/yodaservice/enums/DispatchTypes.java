/*
 * Dispatch service kinds, each mapped by Gson to a capitalized JSON string.
 */
package com.normetra.mobile.network.yodaservice.enums;

import com.google.gson.annotations.SerializedName;

public enum DispatchTypes {
    @SerializedName("Police")
    POLICE,

    @SerializedName("Fire")
    FIRE,

    @SerializedName("Medical")
    MEDICAL,

    @SerializedName("Guard")
    GUARD;
}
