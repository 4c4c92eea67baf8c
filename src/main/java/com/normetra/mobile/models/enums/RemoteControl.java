/*
 * Remote control actions, each mapped by Gson to a PascalCase JSON name, so ARM_DISARM reads and
 * writes as "ArmDisarm".
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;

public enum RemoteControl {
    @SerializedName("ArmDisarm")
    ARM_DISARM,
    @SerializedName("LockUnlock")
    LOCK_UNLOCK,
    @SerializedName("ViewSettings")
    VIEW_SETTINGS,
    @SerializedName("ConfigureSettings")
    CONFIGURE_SETTINGS;
}
