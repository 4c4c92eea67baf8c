/*
 * Error kinds reported for an SS3 sensor request, mapped by Gson from PascalCase JSON names such
 * as "GatewayTimeout".
 */
package com.normetra.mobile.models.enums;

import com.google.gson.annotations.SerializedName;

public enum SS3SensorError {
    @SerializedName("SensorDoesNotExist")
    SENSOR_DOES_NOT_EXIST,
    @SerializedName("ErrorProcessingSensor")
    ERROR_PROCESSING_SENSOR,
    @SerializedName("GatewayTimeout")
    GATEWAY_TIMEOUT,
    @SerializedName("ServerError")
    SERVER_ERROR,
}
