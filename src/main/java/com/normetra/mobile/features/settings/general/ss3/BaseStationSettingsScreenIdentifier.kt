/*
 * Identifies the root screen and each individual base station setting screen.
 */
package com.normetra.mobile.features.settings.general.ss3

enum class BaseStationSettingsScreenIdentifier {
    ROOT,
    STATUS_LIGHTS_SETTING,
    AUDIO_ALERTS_SETTING,
    ALARM_SIREN_SETTING,
    ENTRY_EXIT_DELAY_SETTING,
}
