package com.normetra.mobile.features.settings.general.ss3

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.controls.SliderOption
import com.normetra.mobile.core.models.CharSequenceHolder

/**
 * Sample content for the alarm siren setting screen.
 */
internal val alarmSirenSettingLambda: @Composable () -> Unit = {
    AlarmSirenSettingContent(
        modifier = Modifier.fillMaxSize(),
        ui = AlarmSirenSettingUi(
            sliderTitle = CharSequenceHolder.Value("Alarm Volume"),
            sliderDescription = CharSequenceHolder.Value("Set the volume for the alarm siren."),
            sliderHint = CharSequenceHolder.Value("Tip: A louder volume may deter intruders."),
            iconId = R.drawable.ic_volume_high,
            sliderOption = SliderOption.MEDIUM,
            selectedAlarmDurationIndex = 5,
            alarmDurationTitle = CharSequenceHolder.Value("Alarm Duration"),
            alarmDurationDescription = CharSequenceHolder.Value("Determines how long the Base Station siren will sound " +
                    "before it turns off."),
            alarmDurationItemsLabel = listOf(
                CharSequenceHolder.ParametrizedResource(com.normetra.mobile.R.string.time_min_sec_formatted, 0, 30),
                CharSequenceHolder.ParametrizedResource(com.normetra.mobile.R.string.time_min_sec_formatted, 1, 0),
                CharSequenceHolder.ParametrizedResource(com.normetra.mobile.R.string.time_min_sec_formatted, 1, 30),
                CharSequenceHolder.ParametrizedResource(com.normetra.mobile.R.string.time_min_sec_formatted, 2, 0),
                CharSequenceHolder.ParametrizedResource(com.normetra.mobile.R.string.time_min_sec_formatted, 2, 30),
                CharSequenceHolder.ParametrizedResource(com.normetra.mobile.R.string.time_min_sec_formatted, 3, 0),
                CharSequenceHolder.ParametrizedResource(com.normetra.mobile.R.string.time_min_sec_formatted, 3, 30),
                CharSequenceHolder.ParametrizedResource(com.normetra.mobile.R.string.time_min_sec_formatted, 4, 0),
                CharSequenceHolder.ParametrizedResource(com.normetra.mobile.R.string.time_min_sec_formatted, 4, 30),
                CharSequenceHolder.ParametrizedResource(com.normetra.mobile.R.string.time_min_sec_formatted, 5, 0),
                CharSequenceHolder.ParametrizedResource(com.normetra.mobile.R.string.time_min_sec_formatted, 5, 30),
                CharSequenceHolder.ParametrizedResource(com.normetra.mobile.R.string.time_min_sec_formatted, 6, 0),
                CharSequenceHolder.ParametrizedResource(com.normetra.mobile.R.string.time_min_sec_formatted, 6, 30),
                CharSequenceHolder.ParametrizedResource(com.normetra.mobile.R.string.time_min_sec_formatted, 7, 0),
                CharSequenceHolder.ParametrizedResource(com.normetra.mobile.R.string.time_min_sec_formatted, 7, 30),
                CharSequenceHolder.ParametrizedResource(com.normetra.mobile.R.string.time_min_sec_formatted, 8, 0),
            )
        )
    )
}
