/*
 * Previews PairingSuccessScreen for the entry sensor, with a fixed label, illustration and page
 * background from SsTheme.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.success

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.LocalImageResource

@Preview(name = "Entry Sensor")
@Composable
fun PairingSuccessScreenEntry() {
    // The empty lambda means the continue action does nothing in the preview.
    PairingSuccessScreen(
        Modifier.background(SsTheme.colors.bgPage),
        R.string.entry_sensor_text,
        LocalImageResource(R.drawable.il_device_setup_success_entry),
        {}
    )
}
