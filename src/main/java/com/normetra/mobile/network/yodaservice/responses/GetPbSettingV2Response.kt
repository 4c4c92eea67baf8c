/*
 * Carries a settings reply whose fields are all nullable; only lastUpdated has a default, the
 * epoch.
 */
package com.normetra.mobile.network.yodaservice.responses

import com.normetra.mobile.network.yodaservice.enums.SettingsType
import java.time.Instant

data class GetPbSettingV2Response(
    val account: String?,
    val type: SettingsType?,
    val success: Boolean?,
    val reason: String?,
    val settings: PbSystemSettingsV2Response?,
    val lastUpdated: Instant = Instant.EPOCH
)
