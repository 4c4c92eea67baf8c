/*
 * Arming states that can be requested, serialized as lowercase strings.
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;

public enum DesiredState {
    @SerializedName(value="off")
    OFF,
    @SerializedName(value="home")
    HOME,
    @SerializedName(value="away")
    AWAY
}
