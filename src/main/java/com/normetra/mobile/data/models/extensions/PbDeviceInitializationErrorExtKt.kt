/*
 * Converts each PbDeviceInitializationError into the DeviceInitializationError constant of the
 * same name. The when has no else branch, so a new constant in the source enum stops compilation
 * until it is mapped here. This keeps the two enums in step.
 */
package com.normetra.mobile.data.models.extensions

import com.normetra.mobile.network.apphubservice.responses.DeviceInitializationError
import com.normetra.mobile.network.data.PbDeviceInitializationError

fun PbDeviceInitializationError.toSs(): DeviceInitializationError {
    return when (this) {
        // SUCCESS and PENDING pass through like the failure cases, so a converted value is not
        // always an error.
        PbDeviceInitializationError.SUCCESS -> DeviceInitializationError.SUCCESS
        PbDeviceInitializationError.ERROR_WIFI_AP -> DeviceInitializationError.ERROR_WIFI_AP
        PbDeviceInitializationError.ERROR_WIFI_CREDENTIALS -> DeviceInitializationError.ERROR_WIFI_CREDENTIALS
        PbDeviceInitializationError.ERROR_WIFI_INTERNET -> DeviceInitializationError.ERROR_WIFI_INTERNET
        PbDeviceInitializationError.ERROR_LOGIN_CONNECT -> DeviceInitializationError.ERROR_LOGIN_CONNECT
        PbDeviceInitializationError.ERROR_DEVICE_NOT_PROVISIONED -> DeviceInitializationError.ERROR_DEVICE_NOT_PROVISIONED
        PbDeviceInitializationError.ERROR_SDIO_COMMUNICATION -> DeviceInitializationError.ERROR_SDIO_COMMUNICATION
        PbDeviceInitializationError.ERROR_UART_COMMUNICATION -> DeviceInitializationError.ERROR_UART_COMMUNICATION
        PbDeviceInitializationError.ERROR_PROVISIONING_CSR -> DeviceInitializationError.ERROR_PROVISIONING_CSR
        PbDeviceInitializationError.ERROR_PROVISIONING_AWS_CA -> DeviceInitializationError.ERROR_PROVISIONING_AWS_CA
        PbDeviceInitializationError.ERROR_PROVISIONING_REGION -> DeviceInitializationError.ERROR_PROVISIONING_REGION
        PbDeviceInitializationError.ERROR_PROVISIONING_ALLOCATOR -> DeviceInitializationError.ERROR_PROVISIONING_ALLOCATOR
        PbDeviceInitializationError.ERROR_PROVISIONING_PRIVATE_KEY -> DeviceInitializationError.ERROR_PROVISIONING_PRIVATE_KEY
        PbDeviceInitializationError.TIME_OUT -> DeviceInitializationError.TIME_OUT
        PbDeviceInitializationError.PENDING -> DeviceInitializationError.PENDING
        PbDeviceInitializationError.BATTERY_EMPTY -> DeviceInitializationError.BATTERY_EMPTY
        PbDeviceInitializationError.ERROR_HEALTH_RECOVERABLE -> DeviceInitializationError.ERROR_HEALTH_RECOVERABLE
        PbDeviceInitializationError.ERROR_HEALTH_UNRECOVERABLE -> DeviceInitializationError.ERROR_HEALTH_UNRECOVERABLE
        // Both fallback values collapse into UNKNOWN_ERROR. The conversion never throws, but after
        // it an unrecognized wire value looks the same as an explicit unknown one. The trailing
        // comma before the arrow is valid Kotlin syntax for a multi-value branch.
        PbDeviceInitializationError.UNRECOGNIZED,
        PbDeviceInitializationError.UNKNOWN_DEVICE_INITIALIZATION_ERROR,
        -> DeviceInitializationError.UNKNOWN_ERROR
    }
}
