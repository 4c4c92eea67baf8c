/*
 * Sensor error codes, mapped by Gson to PascalCase JSON strings such as GatewayTimeout.
 */
package com.normetra.mobile.network.yodaservice.enums;

import com.google.gson.annotations.SerializedName;

public enum SS3SensorError {
    @SerializedName("SensorDoesNotExist")
    SENSOR_DOES_NOT_EXIST,

    @SerializedName("ErrorProcessingSensor")
    ERROR_PROCESSING_SENSOR,

    @SerializedName("GatewayTimeout")
    GATEWAY_TIMEOUT,

    @SerializedName("ServerError")
    SERVER_ERROR;
}
