package com.normetra.mobile.features.settings.general.ss3

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.normetra.mobile.compose_ui.blueprint.controls.SliderOption
import com.normetra.mobile.core.models.CharSequenceHolder

/**
 * Sample content for the audio alerts setting screen.
 */
internal val audioAlertsSettingLambda: @Composable () -> Unit = {
    AudioAlertsSettingContent(
        modifier = Modifier.fillMaxSize(),
        ui = AudioAlertsSettingUi(
            listOf(
                AudioAlertsSetting(
                    type = AudioAlertsSettingType.ENTRY_SENSOR_ANNOUNCEMENT,
                    title = CharSequenceHolder.Value("Entry Sensor Announcement"),
                    description = CharSequenceHolder.Value("Adjust the volume for entry sensor announcements."),
                    sliderOption = SliderOption.OFF
                ),
                AudioAlertsSetting(
                    type = AudioAlertsSettingType.VOICE_PROMPTS,
                    title = CharSequenceHolder.Value("Voice Prompts"),
                    description = CharSequenceHolder.Value("Adjust the volume for voice prompts."),
                    tip = CharSequenceHolder.Value("Tip: Set to low in quiet environments."),
                    sliderOption = SliderOption.MEDIUM
                ),
                AudioAlertsSetting(
                    type = AudioAlertsSettingType.VOICE_PROMPTS,
                    title = CharSequenceHolder.Value("Trouble signal"),
                    description = CharSequenceHolder.Value("Adjust the volume for trouble signal."),
                    tip = CharSequenceHolder.Value("Tip: Set to low in quiet environments."),
                    sliderOption = SliderOption.MEDIUM
                )
            )
        ),
        onSliderValueChange = remember { { _, _ -> } }
    )
}
