/*
 * Converts PbDeviceInitializationError values to and from the JSON strings used for them, and Gson
 * can register it as both deserializer and serializer. Both directions use the same string
 * constants, so editing one constant changes reading and writing together. The mapping is not
 * fully symmetric: any string outside the list reads as UNKNOWN_DEVICE_INITIALIZATION_ERROR, which
 * writes back as "UNKNOWN_ERROR". UNRECOGNIZED can be neither read nor written.
 */
package com.normetra.mobile.network.data.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.data.PbDeviceInitializationError
import java.lang.reflect.Type

/**
 * Every wire string equals its enum constant name except two: SUCCESS is sent as "ERROR_NONE" and
 * UNKNOWN_DEVICE_INITIALIZATION_ERROR is sent as "UNKNOWN_ERROR".
 */
private const val VAL_SUCCESS = "ERROR_NONE"
private const val VAL_ERROR_WIFI_AP = "ERROR_WIFI_AP"
private const val VAL_ERROR_WIFI_CREDENTIALS = "ERROR_WIFI_CREDENTIALS"
private const val VAL_ERROR_WIFI_INTERNET = "ERROR_WIFI_INTERNET"
private const val VAL_ERROR_LOGIN_CONNECT = "ERROR_LOGIN_CONNECT"
private const val VAL_ERROR_DEVICE_NOT_PROVISIONED = "ERROR_DEVICE_NOT_PROVISIONED"
private const val VAL_ERROR_SDIO_COMMUNICATION = "ERROR_SDIO_COMMUNICATION"
private const val VAL_ERROR_UART_COMMUNICATION = "ERROR_UART_COMMUNICATION"
private const val VAL_ERROR_PROVISIONING_CSR = "ERROR_PROVISIONING_CSR"
private const val VAL_ERROR_PROVISIONING_AWS_CA = "ERROR_PROVISIONING_AWS_CA"
private const val VAL_ERROR_PROVISIONING_REGION = "ERROR_PROVISIONING_REGION"
private const val VAL_ERROR_PROVISIONING_ALLOCATOR = "ERROR_PROVISIONING_ALLOCATOR"
private const val VAL_ERROR_PROVISIONING_PRIVATE_KEY = "ERROR_PROVISIONING_PRIVATE_KEY"
private const val VAL_ERROR_HEALTH_RECOVERABLE = "ERROR_HEALTH_RECOVERABLE"
private const val VAL_ERROR_HEALTH_UNRECOVERABLE = "ERROR_HEALTH_UNRECOVERABLE"
private const val VAL_TIME_OUT = "TIME_OUT"
private const val VAL_PENDING = "PENDING"
private const val VAL_BATTERY_EMPTY = "BATTERY_EMPTY"
private const val VAL_UNKNOWN_ERROR = "UNKNOWN_ERROR"

class PbDeviceInitializationErrorAdapter : JsonDeserializer<PbDeviceInitializationError>,
    JsonSerializer<PbDeviceInitializationError> {

    /**
     * Reads the element with asString, so a JSON number is matched by its text: 5 becomes "5",
     * which falls to the unknown branch. A JSON object makes Gson throw before any mapping
     * happens. The result is never UNRECOGNIZED and never null.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PbDeviceInitializationError {
        // Matching is exact and case-sensitive. "ERROR_WIFI_AP" gives ERROR_WIFI_AP, but
        // "error_wifi_ap" or an unlisted value such as "ERROR_FOO" falls to the else branch.
        return when (json.asString) {
            VAL_SUCCESS -> PbDeviceInitializationError.SUCCESS
            VAL_ERROR_WIFI_AP -> PbDeviceInitializationError.ERROR_WIFI_AP
            VAL_ERROR_WIFI_CREDENTIALS -> PbDeviceInitializationError.ERROR_WIFI_CREDENTIALS
            VAL_ERROR_WIFI_INTERNET -> PbDeviceInitializationError.ERROR_WIFI_INTERNET
            VAL_ERROR_LOGIN_CONNECT -> PbDeviceInitializationError.ERROR_LOGIN_CONNECT
            VAL_ERROR_DEVICE_NOT_PROVISIONED -> PbDeviceInitializationError.ERROR_DEVICE_NOT_PROVISIONED
            VAL_ERROR_SDIO_COMMUNICATION -> PbDeviceInitializationError.ERROR_SDIO_COMMUNICATION
            VAL_ERROR_UART_COMMUNICATION -> PbDeviceInitializationError.ERROR_UART_COMMUNICATION
            VAL_ERROR_PROVISIONING_CSR -> PbDeviceInitializationError.ERROR_PROVISIONING_CSR
            VAL_ERROR_PROVISIONING_AWS_CA -> PbDeviceInitializationError.ERROR_PROVISIONING_AWS_CA
            VAL_ERROR_PROVISIONING_REGION -> PbDeviceInitializationError.ERROR_PROVISIONING_REGION
            VAL_ERROR_PROVISIONING_ALLOCATOR -> PbDeviceInitializationError.ERROR_PROVISIONING_ALLOCATOR
            VAL_ERROR_PROVISIONING_PRIVATE_KEY -> PbDeviceInitializationError.ERROR_PROVISIONING_PRIVATE_KEY
            VAL_ERROR_HEALTH_RECOVERABLE -> PbDeviceInitializationError.ERROR_HEALTH_RECOVERABLE
            VAL_ERROR_HEALTH_UNRECOVERABLE -> PbDeviceInitializationError.ERROR_HEALTH_UNRECOVERABLE
            VAL_TIME_OUT -> PbDeviceInitializationError.TIME_OUT
            VAL_PENDING -> PbDeviceInitializationError.PENDING
            VAL_BATTERY_EMPTY -> PbDeviceInitializationError.BATTERY_EMPTY
            // The explicit "UNKNOWN_ERROR" branch and the else branch give the same constant, so
            // unexpected input is kept as a value instead of failing the parse.
            VAL_UNKNOWN_ERROR -> PbDeviceInitializationError.UNKNOWN_DEVICE_INITIALIZATION_ERROR
            else -> PbDeviceInitializationError.UNKNOWN_DEVICE_INITIALIZATION_ERROR
        }
    }

    override fun serialize(
        src: PbDeviceInitializationError,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // The when is an expression over the enum with no else, so the compiler requires a branch
        // for every constant. A constant added to PbDeviceInitializationError stops this file
        // compiling until its string is chosen here. To read that string back, deserialize also
        // needs a branch, which the compiler does not enforce there.
        return when (src) {
            PbDeviceInitializationError.SUCCESS -> JsonPrimitive(VAL_SUCCESS)
            PbDeviceInitializationError.ERROR_WIFI_AP -> JsonPrimitive(VAL_ERROR_WIFI_AP)
            PbDeviceInitializationError.ERROR_WIFI_CREDENTIALS -> JsonPrimitive(
                VAL_ERROR_WIFI_CREDENTIALS
            )
            PbDeviceInitializationError.ERROR_WIFI_INTERNET -> JsonPrimitive(
                VAL_ERROR_WIFI_INTERNET
            )
            PbDeviceInitializationError.ERROR_LOGIN_CONNECT -> JsonPrimitive(
                VAL_ERROR_LOGIN_CONNECT
            )
            PbDeviceInitializationError.ERROR_DEVICE_NOT_PROVISIONED -> JsonPrimitive(
                VAL_ERROR_DEVICE_NOT_PROVISIONED
            )
            PbDeviceInitializationError.ERROR_SDIO_COMMUNICATION -> JsonPrimitive(
                VAL_ERROR_SDIO_COMMUNICATION
            )
            PbDeviceInitializationError.ERROR_UART_COMMUNICATION -> JsonPrimitive(
                VAL_ERROR_UART_COMMUNICATION
            )
            PbDeviceInitializationError.ERROR_PROVISIONING_CSR -> JsonPrimitive(
                VAL_ERROR_PROVISIONING_CSR
            )
            PbDeviceInitializationError.ERROR_PROVISIONING_AWS_CA -> JsonPrimitive(
                VAL_ERROR_PROVISIONING_AWS_CA
            )
            PbDeviceInitializationError.ERROR_PROVISIONING_REGION -> JsonPrimitive(
                VAL_ERROR_PROVISIONING_REGION
            )
            PbDeviceInitializationError.ERROR_PROVISIONING_ALLOCATOR -> JsonPrimitive(
                VAL_ERROR_PROVISIONING_ALLOCATOR
            )
            PbDeviceInitializationError.ERROR_PROVISIONING_PRIVATE_KEY -> JsonPrimitive(
                VAL_ERROR_PROVISIONING_PRIVATE_KEY
            )
            PbDeviceInitializationError.ERROR_HEALTH_RECOVERABLE -> JsonPrimitive(
                VAL_ERROR_HEALTH_RECOVERABLE
            )
            PbDeviceInitializationError.ERROR_HEALTH_UNRECOVERABLE -> JsonPrimitive(
                VAL_ERROR_HEALTH_UNRECOVERABLE
            )
            PbDeviceInitializationError.TIME_OUT -> JsonPrimitive(VAL_TIME_OUT)
            PbDeviceInitializationError.PENDING -> JsonPrimitive(VAL_PENDING)
            PbDeviceInitializationError.BATTERY_EMPTY -> JsonPrimitive(VAL_BATTERY_EMPTY)
            // Round trip example: reading "ERROR_FOO" gives UNKNOWN_DEVICE_INITIALIZATION_ERROR,
            // and writing that gives "UNKNOWN_ERROR", so the original string is not kept.
            PbDeviceInitializationError.UNKNOWN_DEVICE_INITIALIZATION_ERROR -> JsonPrimitive(
                VAL_UNKNOWN_ERROR
            )
            // UNRECOGNIZED has no wire string, so writing it throws an IllegalStateException with
            // no message out of the Gson serialization call. deserialize never produces it, so
            // only values built elsewhere reach this branch.
            PbDeviceInitializationError.UNRECOGNIZED -> throw IllegalStateException()
        }
    }
}
