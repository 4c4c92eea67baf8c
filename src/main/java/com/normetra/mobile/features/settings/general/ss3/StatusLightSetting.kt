/*
 * Holds one status light toggle: which light it controls, its header and description text, whether
 * it is on, and optional dialog text.
 */
package com.normetra.mobile.features.settings.general.ss3

import com.normetra.mobile.core.models.CharSequenceHolder

data class StatusLightSetting(
    val settingType: StatusLightSettingType,
    val headerText: CharSequenceHolder,
    val descriptionText: CharSequenceHolder,
    val value: Boolean,
    val dialog: StatusLightSettingDialog? = null
)
