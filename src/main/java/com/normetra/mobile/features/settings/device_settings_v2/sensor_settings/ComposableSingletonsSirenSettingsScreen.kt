/*
 * Holds one composable lambda that renders SirenSettingsContent from a fixed SirenSettingsUi, with
 * the MEDIUM slider option preselected and a volume handler that ignores every selection.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.controls.SliderOption
import com.normetra.mobile.core.models.CharSequenceHolder

internal object ComposableSingletonsSirenSettingsScreen {
    internal val lambda2104127611: @Composable () -> Unit = @Composable {
        // Section title, setting title and description are plain resource ids, while the slider
        // title is wrapped in CharSequenceHolder.Resource. The icon id comes from the compose_ui
        // module's R class, not the app's.
        SirenSettingsContent(
            modifier = Modifier,
            sirenSettingsUi = SirenSettingsUi(
                sectionTitle = R.string.siren_name_lower,
                volumeSettingTitle = R.string.entry_countdown_setting_header,
                sliderTitle = CharSequenceHolder.Resource(R.string.entry_countdown_text),
                sliderIcon = com.normetra.mobile.compose_ui.R.drawable.ic_volume_high,
                selectedSliderOption = SliderOption.MEDIUM,
                sliderDescription = R.string.helper_text_high_alarm
            ),
            onVolumeSelected = { },
        )
    }
}
