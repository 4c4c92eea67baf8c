/*
 * Lists the reactions a sensor can have, each with a fixed analytics id; DISABLED reports as
 * "off".
 */
package com.normetra.mobile.features.settings.device_settings_v2

enum class SensorBehaviorType {
    ALARM,
    SECRET_ALERT,
    DISABLED
    ;

    fun toAnalyticsId(): String {
        return when (this) {
            ALARM -> "alarm"
            SECRET_ALERT -> "secretAlert"
            DISABLED -> "off"
        }
    }
}
