/*
 * Shows an info dialog reporting a failed base-station settings read or send, with body text
 * chosen by RetryType. It offers a primary retry button wired to onRetry and a secondary cancel
 * button wired to onCancel. The dialog keeps no state, and the caller decides what each choice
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
fun RetryDialog(
    type: RetryDialogRoute.RetryType,
    modifier: Modifier = Modifier,
    onRetry: () -> Unit,
    onCancel: () -> Unit
) {
    InfoDialogContent(
        modifier = modifier,
        body = when (type) {
            RetryDialogRoute.RetryType.BaseStationGetSettings -> stringResource(R.string.base_station_get_failure)
            RetryDialogRoute.RetryType.BaseStationPutSettings -> stringResource(R.string.base_station_send_failure)
        },
        buttons = {
            Button(
                text = stringResource(R.string.retry),
                onClick = onRetry
            )

            Button(
                text = stringResource(R.string.button_text_cancel),
                onClick = onCancel,
                hierarchy = Button.Hierarchy.Secondary
            )
        }
    )
}

@DefaultPreview
@Composable
private fun PreviewRetryDialog() {
    SsTheme {
        RetryDialog(
            type = RetryDialogRoute.RetryType.BaseStationGetSettings,
            onRetry = {},
            onCancel = {}
        )
    }
}
