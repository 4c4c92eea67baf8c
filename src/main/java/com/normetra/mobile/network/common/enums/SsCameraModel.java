/*
 * Camera models as named on the wire: Gson reads and writes each @SerializedName, while kotlinx
 * serialization goes through SsCameraModelSerializer instead. isPairableToBS sorts the models into
 * two groups.
 */
package com.normetra.mobile.network.common.enums;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.network.yodaservice.serialization.SsCameraModelSerializer;

import kotlinx.serialization.Serializable;

@Serializable(with = SsCameraModelSerializer.class)
public enum SsCameraModel {
    @SerializedName("SS002")
    DOORBELL,

    /**
     * On read, both SS001 and SS003 become SIMPLICAM; on write, Gson emits SS001.
     */
    @SerializedName(value="SS001",alternate="SS003")
    SIMPLICAM,

    @SerializedName("SSOBCM4")
    SHIELD_BATTERY_OUTDOOR,

    @SerializedName("scout")
    SCOUT_INDOOR_BATTERY,

    @SerializedName("olympus")
    OLYMPUS,

    @SerializedName("mockingbird")
    MOCKINGBIRD,

    /**
     * Battery doorbell, set up through the base station like the other Samsara cameras; its wire
     * name follows the system capability key "sentry" (SystemCapabilities).
     */
    @SerializedName("sentry")
    SENTRY_BATTERY_DOORBELL;

    public boolean isPairableToBS() {
        // The cases cover every constant, so the throw below is reached only if a constant is
        // added without a case here.
        switch (this) {
            case SHIELD_BATTERY_OUTDOOR:
            case OLYMPUS:
            case SCOUT_INDOOR_BATTERY:
            case SENTRY_BATTERY_DOORBELL:
                return true;

            case DOORBELL:
            case MOCKINGBIRD:
            case SIMPLICAM:
                return false;
        }

        throw new IllegalStateException("Unexpected value: " + this);
    }
}
