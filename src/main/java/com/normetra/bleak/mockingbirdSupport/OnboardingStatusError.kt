/*
 * An exception that carries a numeric code next to its message, so callers can branch on the code
 * instead of parsing text. The companion holds the known codes.
 */
package com.normetra.bleak.mockingbirdSupport

class OnboardingStatusError(
    val errorCode: Int,
    message: String
): Exception(message) {
    /**
     * The codes are distinct negative integers from -1 to -13. The status mappers in this package
     * pick among them; for example, ErrorWifiTimeout gives -6.
     */
    companion object {
        const val ERROR_CODE_INTERNET_TIMEOUT = -1
        const val ERROR_CODE_INVALID_PASSWORD = -2
        const val ERROR_CODE_INVALID_SSID = -3
        const val ERROR_CODE_BACKEND_TIMEOUT = -4
        const val ERROR_CODE_INVALID_MESSAGE = -5
        const val ERROR_CODE_WIFI_TIMEOUT = -6
        const val ERROR_CODE_NTP_TIMEOUT = -7
        const val ERROR_CODE_LOGIN = -8
        const val ERROR_CODE_HARDWARE_VOLTAGE_LOW = -9
        const val ERROR_CODE_HARDWARE_VOLTAGE_HIGH = -10
        const val ERROR_CODE_HARDWARE_VOLTAGE_CRITICAL = -11
        const val ERROR_CODE_HARDWARE_VOLTAGE_UNKNOWN = -12
        const val ERROR_CODE_LOG_UPLOAD = -13
    }
}
