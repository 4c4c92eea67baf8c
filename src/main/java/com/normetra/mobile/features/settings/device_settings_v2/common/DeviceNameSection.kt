/*
 * Builds the top header of a device settings screen. It hands the name, the optional power and
 * connectivity statuses and an image illustration to SettingsHeader, and forwards a tap on the
 * header to onNameClicked.
 */
package com.normetra.mobile.features.settings.device_settings_v2.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil3.compose.AsyncImage
import com.normetra.mobile.compose_ui.blueprint.headers.SettingsHeader
import com.normetra.mobile.compose_ui.blueprint.status_indicators.ConnectivityStatus
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatus
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatusText
import com.normetra.mobile.compose_ui.utility.ImageResource

@Composable
fun DeviceNameSection(
    modifier: Modifier = Modifier,
    name: String,
    powerStatus: PowerStatus? = null,
    connectivityStatus: ConnectivityStatus? = null,
    imageResource: ImageResource?,
    onNameClicked: () -> Unit
) {
    // Null statuses are passed through unchanged, and a null imageResource gives AsyncImage a null
    // model; power status uses its description text form.
    SettingsHeader(
        modifier = modifier,
        name = name,
        illustration = {
            AsyncImage(
                model = imageResource?.value,
                contentDescription = null,
            )
        },
        connectivityStatus = connectivityStatus,
        powerStatus = powerStatus,
        powerStatusTextType = PowerStatusText.DESCRIPTION,
        onClick = onNameClicked
    )
}
