/*
 * Maps the lowercase JSON strings off, home and away to three Gson enum constants.
 */
package com.normetra.mobile.network.apphubservice.enums;

import com.google.gson.annotations.SerializedName;

@Deprecated
public enum DesiredState {
    @SerializedName("off") OFF,
    @SerializedName("home") HOME,
    @SerializedName("away") AWAY
}
