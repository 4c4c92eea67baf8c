/*
 * Holds two composables that show the same headline, body and button pair for confirming deletion
 * of automatic matching. One wraps the texts in InfoDialog for use as a standalone dialog. The
 * other passes them to InfoDialogContent for hosts that already supply the window, as the dialog
 * fragment does. Both forward the caller's onConfirm and onDismiss unchanged, so text or button
 * changes must be made in both. Two previews render each form under SsTheme with no-op callbacks.
 */
@file:JvmName("DeleteAutomaticMatchingConfirmationKt")

package com.normetra.mobile.features.outdoor_monitoring.ui.automatic_matching

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialogContent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.outdoor_monitoring.R

/**
 * The buttons go in the buttons slot of InfoDialog, with the destructive accept button before the
 * secondary dismiss button.
 */
@Composable
fun DeleteAutomaticMatchingConfirmationDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    InfoDialog(
        headline = stringResource(R.string.delete_automatic_matching_confirm_headline),
        body = stringResource(R.string.delete_automatic_matching_confirm_body),
        buttons = {
            Button(
                text = stringResource(R.string.delete_automatic_matching_confirm_accept),
                use = Button.Use.Destructive,
                onClick = onConfirm,
            )
            Button(
                text = stringResource(R.string.delete_automatic_matching_confirm_dismiss),
                hierarchy = Button.Hierarchy.Secondary,
                use = Button.Use.Action,
                onClick = onDismiss,
            )
        },
    )
}

/**
 * Same strings and buttons as the dialog form, passed as the trailing content lambda of
 * InfoDialogContent.
 */
@Composable
fun DeleteAutomaticMatchingConfirmationContent(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    InfoDialogContent(
        headline = stringResource(R.string.delete_automatic_matching_confirm_headline),
        body = stringResource(R.string.delete_automatic_matching_confirm_body),
    ) {
        // Styled as destructive because it triggers the deletion through onConfirm.
        Button(
            text = stringResource(R.string.delete_automatic_matching_confirm_accept),
            use = Button.Use.Destructive,
            onClick = onConfirm,
        )
        // Styled as a secondary action, so it reads as the weaker option beside accept.
        Button(
            text = stringResource(R.string.delete_automatic_matching_confirm_dismiss),
            hierarchy = Button.Hierarchy.Secondary,
            use = Button.Use.Action,
            onClick = onDismiss,
        )
    }
}

/**
 * Renders the standalone dialog form in both light and dark themes.
 */
@PreviewLightDark
@Composable
private fun PreviewDialog() {
    SsTheme {
        DeleteAutomaticMatchingConfirmationDialog(
            onConfirm = {},
            onDismiss = {},
        )
    }
}

/**
 * Renders the content form on a background because no dialog window surrounds it here.
 */
@Preview(showBackground = true)
@Composable
private fun DeleteAutomaticMatchingConfirmationDialogPreview() {
    SsTheme {
        DeleteAutomaticMatchingConfirmationContent(
            onConfirm = {},
            onDismiss = {},
        )
    }
}
