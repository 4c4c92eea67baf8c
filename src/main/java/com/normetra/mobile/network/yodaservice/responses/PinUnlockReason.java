package com.normetra.mobile.network.yodaservice.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Possible reasons of a PIN unlock response.
 * 'Unknown' is not a server value; it is used when the reason is missing.
 */
public enum PinUnlockReason {

    /**
     * Both capitalisations of the server text map to the same constant.
     */
    @SerializedName(value = "Incorrect Master PIN", alternate = "Incorrect Master Pin") INCORRECT_MASTER_PIN,
    @SerializedName("Too Many Requests") TOO_MANY_REQUESTS,
    @SerializedName("Cannot Use Default Pin") CANNOT_USE_DEFAULT_PIN,
    @SerializedName("A Request is already in progress") REQUEST_ALREADY_IN_PROGRESS,
    @SerializedName("Cannot communicate with basestation at this time") BASE_STATION_NOT_CONNECTED,
    /**
     * UNKNOWN has no serialized name, so Gson never produces it from a response; unmatched text
     * leaves the field null.
     */
    UNKNOWN
}
