/*
 * Shows a connection-problem info dialog with its headline and body taken from string resources.
 * Its single OK button passes control back through onDismiss, so the caller decides what dismissal
 * does.
 */
package com.normetra.mobile.features.dashboard.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialogContent
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun NoNetworkDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit
) {
    InfoDialogContent(
        modifier = modifier,
        headline = stringResource(R.string.internet_connection_problem_title),
        body = stringResource(R.string.internet_connection_problem_description),
        buttons = {
            Button(
                text = stringResource(R.string.ok),
                onClick = onDismiss
            )
        }
    )
}

/**
 * The preview wraps the dialog in SsTheme and passes an empty callback, so tapping OK does
 * nothing.
 */
@DefaultPreview
@Composable
private fun PreviewNoNetworkDialog() {
    SsTheme {
        NoNetworkDialog(
            onDismiss = {},
        )
    }
}
