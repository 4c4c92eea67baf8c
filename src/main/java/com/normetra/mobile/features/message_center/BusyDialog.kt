/*
 * Shows a modal loading dialog in the app theme's surface and text colours, along with a themed
 * preview.
 */
package com.normetra.mobile.features.message_center

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun BusyDialog() {

    // The dismiss handler and confirm button are empty, so outside taps don't close the dialog and
    // no button is drawn.
    AlertDialog(
        onDismissRequest = {},
        text = {
            Text(text = "Loading")
        },
        confirmButton = {},
        containerColor = SsTheme.colors.bgSurface,
        titleContentColor = SsTheme.colors.textPrimary,
        textContentColor = SsTheme.colors.textPrimary,
    )

}

@Preview
@Composable
private fun PreviewBusyDialog() {
    SsTheme {
        BusyDialog()
    }
}
