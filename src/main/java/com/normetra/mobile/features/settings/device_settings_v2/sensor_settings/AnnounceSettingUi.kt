/*
 * Holds the announce-name toggle value that the announce setting screen displays.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

data class AnnounceSettingUi(
    val announceName: Boolean
)
