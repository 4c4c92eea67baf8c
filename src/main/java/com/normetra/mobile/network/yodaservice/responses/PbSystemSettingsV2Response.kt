/*
 * Groups a system's settings response into sensors, PIN, general and admin settings, plus an error
 * group.
 */
package com.normetra.mobile.network.yodaservice.responses

import com.normetra.mobile.network.data.PbSensorV2
import com.normetra.mobile.network.yodaservice.common.PinSettings
import com.normetra.mobile.network.yodaservice.enums.SettingsType

/**
 * Every field is nullable, so any group may be absent.
 */
data class PbSystemSettingsV2Response(
    val settingsType: SettingsType?,
    val sensors: List<PbSensorV2>?,
    val pins: PinSettings?,
    val general: GeneralSettings?,
    val admin: AdminSettingsResponse?,
    val error: ErrorGroup?
)
