/*
 * Lists the reasons a pin unlock can fail. Gson maps each server reason string to its constant,
 * and INCORRECT_MASTER_PIN also accepts the alternate capitalisation.
 */
package com.normetra.mobile.network.manager.pin_unlock;

import com.google.gson.annotations.SerializedName;

public enum PinUnlockReason {
    @SerializedName(value = "Incorrect Master PIN", alternate = {"Incorrect Master Pin"}) INCORRECT_MASTER_PIN,
    @SerializedName("Too Many Requests") TOO_MANY_REQUESTS,
    @SerializedName("Cannot Use Default Pin") CANNOT_USE_DEFAULT_PIN,
    @SerializedName("A Request is already in progress") REQUEST_ALREADY_IN_PROGRESS,
    @SerializedName("Cannot communicate with basestation at this time") BASE_STATION_NOT_CONNECTED,
    /**
     * Has no serialized name, so no server string maps to it. It is the local catch-all for
     * timeouts, parse errors and unmatched replies.
     */
    UNKNOWN
}
