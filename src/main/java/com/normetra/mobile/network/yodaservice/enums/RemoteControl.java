/*
 * Remote control types, each written in JSON as a PascalCase string such as ArmDisarm.
 */
package com.normetra.mobile.network.yodaservice.enums;

import com.google.gson.annotations.SerializedName;

/**
 * Remote control types.
 */
public enum RemoteControl {

    @SerializedName("ArmDisarm")
    ARM_DISARM,

    @SerializedName("LockUnlock")
    LOCK_UNLOCK,

    @SerializedName("ViewSettings")
    VIEW_SETTINGS,

    @SerializedName("ConfigureSettings")
    CONFIGURE_SETTINGS

}
