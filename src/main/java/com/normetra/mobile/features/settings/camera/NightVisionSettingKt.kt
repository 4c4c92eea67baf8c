/*
 * Converts a night-vision choice back to the two wire enums, SsSettingsValue and PbSettingsValue;
 * both functions map each value the same way.
 */
@file:JvmName("NightVisionSettingKt")

package com.normetra.mobile.features.settings.camera

import com.normetra.mobile.network.common.enums.SsSettingsValue
import com.normetra.mobile.network.data.PbSettingsValue

@Suppress("DEPRECATION")
fun NightVisionSetting.toSsSettingsValue(): SsSettingsValue = when (this) {
    NightVisionSetting.OFF -> SsSettingsValue.SETTINGS_OFF
    NightVisionSetting.ON -> SsSettingsValue.SETTINGS_ON
    // Three modes collapse into one here, so SPOTLIGHT becomes SETTINGS_AUTO, and
    // from(SETTINGS_AUTO, null) then returns AUTO rather than SPOTLIGHT.
    NightVisionSetting.STANDARD, NightVisionSetting.SPOTLIGHT, NightVisionSetting.AUTO -> SsSettingsValue.SETTINGS_AUTO
}

fun NightVisionSetting.toPbSettingsValue(): PbSettingsValue = when (this) {
    NightVisionSetting.OFF -> PbSettingsValue.SETTINGS_OFF
    NightVisionSetting.ON -> PbSettingsValue.SETTINGS_ON
    NightVisionSetting.STANDARD, NightVisionSetting.SPOTLIGHT, NightVisionSetting.AUTO -> PbSettingsValue.SETTINGS_AUTO
}
