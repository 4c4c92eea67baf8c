/*
 * Three fixed kinds of audio alert setting, each a plain constant.
 */
package com.normetra.mobile.features.settings.general.ss3

enum class AudioAlertsSettingType {
    ENTRY_SENSOR_ANNOUNCEMENT,
    VOICE_PROMPTS,
    TROUBLE_SIGNAL
}
