/*
 * Holds what the siren volume screen shows once loaded: string and drawable resource ids, the row
 * title and the current slider option.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.normetra.mobile.compose_ui.blueprint.controls.SliderOption
import com.normetra.mobile.core.models.CharSequenceHolder

data class SirenSettingsUi(
    @StringRes val sensorType: Int,
    @StringRes val header: Int,
    val rowTitle: CharSequenceHolder,
    @DrawableRes val volumeIcon: Int,
    val value: SliderOption,
    @StringRes val highVolumeText: Int,
)
