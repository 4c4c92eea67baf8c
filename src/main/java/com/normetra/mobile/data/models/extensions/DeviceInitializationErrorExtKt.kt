/*
 * Translates a camera initialization error into what the UI shows: a settings message, a
 * live-player message, an action button label and the banner action to run. Each member is an
 * independent when over the error, and none calls another. Every when ends in else, so a new error
 * constant compiles without change and receives the fallback value. ERROR_WIFI_INTERNET, for
 * instance, reaches only the fallback messages and label.
 */
@file:JvmName("DeviceInitializationErrorExtKt")

package com.normetra.mobile.data.models.extensions

import com.normetra.mobile.R
import com.normetra.mobile.features.settings.camera.CameraSettingsBannerAction
import com.normetra.mobile.network.apphubservice.responses.DeviceInitializationError
import com.normetra.mobile.network.apphubservice.responses.DeviceInitializationError.*

val DeviceInitializationError.errorMessage get() = when (this) {
    // All six provisioning-related errors, ERROR_DEVICE_NOT_PROVISIONED included, share one
    // connection error message.
    ERROR_PROVISIONING_PRIVATE_KEY,
    ERROR_DEVICE_NOT_PROVISIONED,
    ERROR_PROVISIONING_ALLOCATOR,
    ERROR_PROVISIONING_AWS_CA,
    ERROR_PROVISIONING_CSR,
    ERROR_PROVISIONING_REGION -> R.string.camera_connection_error_msg
    ERROR_UART_COMMUNICATION,
    ERROR_SDIO_COMMUNICATION -> R.string.camera_device_issue_error_msg
    ERROR_LOGIN_CONNECT -> R.string.camera_server_connection_error_msg
    ERROR_WIFI_AP -> R.string.camera_wifi_incorrect_error_msg
    ERROR_WIFI_CREDENTIALS -> R.string.camera_wifi_incorrect_password_error_msg
    ERROR_HEALTH_RECOVERABLE -> R.string.camera_health_recoverable_error_msg
    ERROR_HEALTH_UNRECOVERABLE -> R.string.camera_health_unrecoverable_error_msg
    else -> R.string.camera_no_internet_error_msg
}

/**
 * Uses the same grouping as errorMessage but returns live-player string resources; it is declared
 * as a function rather than a property.
 */
fun DeviceInitializationError.getVideoPlayerErrorMessage() = when (this) {
    ERROR_PROVISIONING_PRIVATE_KEY,
    ERROR_DEVICE_NOT_PROVISIONED,
    ERROR_PROVISIONING_ALLOCATOR,
    ERROR_PROVISIONING_AWS_CA,
    ERROR_PROVISIONING_CSR,
    ERROR_PROVISIONING_REGION -> R.string.camera_live_player_connection_error_message
    ERROR_UART_COMMUNICATION,
    ERROR_SDIO_COMMUNICATION -> R.string.camera_live_player_hardware_issue_message
    ERROR_LOGIN_CONNECT -> R.string.camera_live_player_login_error_message
    ERROR_WIFI_AP -> R.string.camera_live_player_wifi_incorrect_message
    ERROR_WIFI_CREDENTIALS -> R.string.camera_live_player_wifi_password_incorrect_message
    ERROR_HEALTH_RECOVERABLE -> R.string.camera_live_player_health_recoverable_message
    ERROR_HEALTH_UNRECOVERABLE -> R.string.camera_live_player_health_unrecoverable_message
    else -> R.string.camera_live_player_no_internet_message
}

/**
 * Example: ERROR_WIFI_CREDENTIALS gives R.string.update_info, ERROR_HEALTH_UNRECOVERABLE gives the
 * call-support label, and ERROR_WIFI_AP falls to learn_more_text.
 */
val DeviceInitializationError.errorActionMessage get() = when (this) {
    ERROR_DEVICE_NOT_PROVISIONED,
    ERROR_UART_COMMUNICATION,
    ERROR_SDIO_COMMUNICATION,
    ERROR_HEALTH_UNRECOVERABLE -> R.string.camera_troubleshoot_call_support_button
    ERROR_WIFI_CREDENTIALS -> R.string.update_info
    else -> R.string.learn_more_text
}

/**
 * Only four errors get a specific banner action, and all others map to CALL_SUPPORT. The label
 * comes separately from errorActionMessage, so ERROR_LOGIN_CONNECT pairs learn_more_text with
 * CALL_SUPPORT.
 */
fun DeviceInitializationError.getErrorAction(): CameraSettingsBannerAction {
    return when (this) {
        ERROR_WIFI_CREDENTIALS -> CameraSettingsBannerAction.UPDATE_WIFI
        ERROR_WIFI_AP -> CameraSettingsBannerAction.WIFI_AP
        ERROR_WIFI_INTERNET -> CameraSettingsBannerAction.WIFI_INTERNET
        ERROR_HEALTH_RECOVERABLE -> CameraSettingsBannerAction.HEALTH_RECOVERABLE
        else -> CameraSettingsBannerAction.CALL_SUPPORT
    }
}
