/*
 * Composable info dialog that reports a failure to communicate with the base station. Its headline
 * and body come from string resources. A single OK button calls the caller's onDismiss.
 */
package com.normetra.mobile.features.dashboard.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialogContent
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun BsCommunicationErrorDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit
) {
    InfoDialogContent(
        modifier = modifier,
        headline = stringResource(R.string.internet_connection_problem_title),
        body = stringResource(R.string.bs_communication_failure)
    ) {
        // This is the only action, and clicking it does nothing beyond calling onDismiss.
        Button(
            text = stringResource(R.string.ok),
            onClick = onDismiss
        )
    }
}

/**
 * Preview wraps the dialog in SsTheme and passes an empty lambda as onDismiss.
 */
@Preview
@Composable
private fun PreviewBsCommunicationErrorDialog() {
    SsTheme {
        BsCommunicationErrorDialog {}
    }
}
