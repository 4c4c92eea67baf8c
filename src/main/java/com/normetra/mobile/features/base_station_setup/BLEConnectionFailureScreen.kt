/*
 * Lays out the BLE connection failure page with PageTemplateBuilder: a setup label, a headline
 * naming the serial, a body, an illustration and two action buttons. The strings are resolved
 * first and then handed to the template blocks, and the click callbacks come straight from the
 * caller.
 */
package com.normetra.mobile.features.base_station_setup

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun BLEConnectionFailureScreen(
    serial: String,
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: () -> Unit
) {
    val title = stringResource(id = R.string.base_station_setup)
    // The serial fills the headline's format argument, for example AB12CD34 in the preview.
    val headline = stringResource(id = R.string.ble_connection_failure_headline, serial)
    val body = stringResource(id = R.string.ble_connection_failure_body)
    val primaryButton = stringResource(id = R.string.retry)
    val secondaryButton = stringResource(id = R.string.re_enter_serial_number)

    PageTemplateBuilder {
        label { title }
        headline { headline }
        body { body }
        content {
            // The illustration is decorative, so it has no content description.
            Image(
                painter = painterResource(id = R.drawable.illus_nointernet),
                contentDescription = null
            )
        }
        actionButtons {
            primaryActionButton(
                primaryButton,
                onClick = onPrimaryButtonClick
            )

            // Re-entering the serial uses the tertiary button style rather than a secondary one.
            tertiaryActionButton(
                secondaryButton,
                onSecondaryButtonClick
            )
        }
    }
}

/**
 * Shows the screen in the theme with a sample serial and empty callbacks.
 */
@Composable
private fun BLEConnectionFailureScreenPreview() {
    SsTheme {
        BLEConnectionFailureScreen(
            serial = "AB12CD34",
            onPrimaryButtonClick = {},
            onSecondaryButtonClick = {}
        )
    }
}
