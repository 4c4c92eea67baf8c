/*
 * Holds one composable lambda as a shared singleton value that renders a row title with the pet
 * mode string, looked up when composed.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.row.RowTitle

internal object ComposableSingletonsMotionPetModeSettingScreen {
    internal val lambda1548331525: @Composable () -> Unit = @Composable {
        RowTitle(stringResource(R.string.pet_mode))
    }
}
