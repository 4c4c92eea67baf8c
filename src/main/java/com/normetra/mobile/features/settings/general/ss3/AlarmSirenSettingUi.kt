/*
 * Immutable display model with volume texts, an icon Int, a slider value, alarm duration texts, a
 * list of duration labels and alarmDurationIndex, which defaults to 0 when not supplied.
 */
package com.normetra.mobile.features.settings.general.ss3

import com.normetra.mobile.compose_ui.blueprint.controls.SliderOption
import com.normetra.mobile.core.models.CharSequenceHolder

data class AlarmSirenSettingUi(
    val volumeHeaderText: CharSequenceHolder,
    val volumeDescriptionText: CharSequenceHolder,
    val volumeTipText: CharSequenceHolder,
    val volumeIcon: Int,
    val volumeValue: SliderOption,
    val alarmDurationIndex: Int = 0,
    val alarmDurationHeaderText: CharSequenceHolder,
    val alarmDurationDescriptionText: CharSequenceHolder,
    val alarmDurationLabels: List<CharSequenceHolder>
)
