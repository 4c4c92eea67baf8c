/*
 * Initialization error codes reported for a device. Gson maps each ERROR_ string to the constant
 * of the same name, except ERROR_NONE, which becomes SUCCESS.
 */
package com.normetra.mobile.network.apphubservice.responses;

import com.google.gson.annotations.SerializedName;

public enum DeviceInitializationError {

    /**
     * Success means that there are no errors to communicate.
     */
    @SerializedName("ERROR_NONE")
    SUCCESS,

    @SerializedName("ERROR_WIFI_AP")
    ERROR_WIFI_AP,

    @SerializedName("ERROR_WIFI_CREDENTIALS")
    ERROR_WIFI_CREDENTIALS,

    @SerializedName("ERROR_WIFI_INTERNET")
    ERROR_WIFI_INTERNET,

    @SerializedName("ERROR_LOGIN_CONNECT")
    ERROR_LOGIN_CONNECT,

    @SerializedName("ERROR_DEVICE_NOT_PROVISIONED")
    ERROR_DEVICE_NOT_PROVISIONED,

    @SerializedName("ERROR_SDIO_COMMUNICATION")
    ERROR_SDIO_COMMUNICATION,

    @SerializedName("ERROR_UART_COMMUNICATION")
    ERROR_UART_COMMUNICATION,

    @SerializedName("ERROR_PROVISIONING_CSR")
    ERROR_PROVISIONING_CSR,

    @SerializedName("ERROR_PROVISIONING_AWS_CA")
    ERROR_PROVISIONING_AWS_CA,

    @SerializedName("ERROR_PROVISIONING_REGION")
    ERROR_PROVISIONING_REGION,

    @SerializedName("ERROR_PROVISIONING_ALLOCATOR")
    ERROR_PROVISIONING_ALLOCATOR,

    @SerializedName("ERROR_PROVISIONING_PRIVATE_KEY")
    ERROR_PROVISIONING_PRIVATE_KEY,

    @SerializedName("ERROR_HEALTH_RECOVERABLE")
    ERROR_HEALTH_RECOVERABLE,

    @SerializedName("ERROR_HEALTH_UNRECOVERABLE")
    ERROR_HEALTH_UNRECOVERABLE,

    /**
     * TIME_OUT, PENDING, BATTERY_EMPTY and UNKNOWN_ERROR carry no serialized name, so Gson matches
     * them only by their constant names. No ERROR_ string maps to any of them.
     */
    TIME_OUT,

    PENDING,

    BATTERY_EMPTY,

    UNKNOWN_ERROR,

}
