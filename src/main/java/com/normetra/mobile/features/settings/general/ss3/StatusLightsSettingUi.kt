/*
 * UI model for the status lights screen: one entry per light toggle, plus the light patterns text.
 */
package com.normetra.mobile.features.settings.general.ss3

import com.normetra.mobile.core.models.CharSequenceHolder

data class StatusLightsSettingUi(
    val statusLightSettings: List<StatusLightSetting>,
    val lightPatterns: CharSequenceHolder,
)
