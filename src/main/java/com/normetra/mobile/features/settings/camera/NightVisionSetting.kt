package com.normetra.mobile.features.settings.camera

import com.normetra.mobile.network.common.enums.SsSettingsValue
import com.normetra.mobile.network.data.PbSettingsValue

/**
 * STANDARD, SPOTLIGHT and AUTO all map to the same stored auto value, so converting back loses
 * which one was picked.
 */
enum class NightVisionSetting {
    OFF,
    STANDARD,
    SPOTLIGHT,
    AUTO,
    ON,
    ;

    companion object {
        /**
         * Use the from(PbSettingsValue, Boolean) version instead.
         */
        @Deprecated("Use Pb Version instead")
        fun from(settingsValue: SsSettingsValue, colorModeEnabled: Boolean? = null): NightVisionSetting = when (settingsValue) {
            SsSettingsValue.SETTINGS_ON -> ON
            SsSettingsValue.SETTINGS_OFF -> OFF
            SsSettingsValue.SETTINGS_AUTO -> {
                /**
                 * We'll default for different UI based on color mode, otherwise treat as auto for now
                 */
                colorModeEnabled?.let {
                    if (colorModeEnabled) SPOTLIGHT else STANDARD
                } ?: AUTO
            }

            else -> throw IllegalArgumentException("SsSettingsValue cannot be translated to NightVisionSetting")
        }

        /**
         * Auto resolves by color mode: true gives SPOTLIGHT, false gives STANDARD, null keeps
         * AUTO. Any value other than on, off or auto throws IllegalArgumentException.
         */
        fun from(settingsValue: PbSettingsValue, colorModeEnabled: Boolean? = null): NightVisionSetting = when (settingsValue) {
            PbSettingsValue.SETTINGS_ON -> ON
            PbSettingsValue.SETTINGS_OFF -> OFF
            PbSettingsValue.SETTINGS_AUTO -> {
                /**
                 * We'll default for different UI based on color mode, otherwise treat as auto for now
                 */
                colorModeEnabled?.let {
                    if (colorModeEnabled) SPOTLIGHT else STANDARD
                } ?: AUTO
            }

            else -> throw IllegalArgumentException("PbSettingsValue cannot be translated to NightVisionSetting")
        }
    }
}
