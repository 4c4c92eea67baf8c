/*
 * Describes one audio alert slider row: its type, header, description, optional tip, and the
 * selected slider option, which can be reassigned.
 */
package com.normetra.mobile.features.settings.general.ss3

import com.normetra.mobile.compose_ui.blueprint.controls.SliderOption
import com.normetra.mobile.core.models.CharSequenceHolder

data class AudioAlertsSetting(
    val settingType: AudioAlertsSettingType,
    val headerText: CharSequenceHolder,
    val descriptionText: CharSequenceHolder,
    val tipText: CharSequenceHolder? = null,
    var value: SliderOption
)
