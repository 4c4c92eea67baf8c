/*
 * Shows a themed confirmation dialog that asks the user to confirm a removal. It keeps no state of
 * its own: the remove button calls onConfirm, while the cancel button and any dismiss request call
 * onDismiss. The caller must stop composing it to hide it.
 */
package com.normetra.mobile.features.message_center

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun ConfirmDeleteAllDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // onDismissRequest fires on a back press or a tap outside the dialog, and it shares onDismiss
    // with the cancel button, so every way of backing out reaches the caller the same way.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(text = stringResource(R.string.remove_button_text), onClick = onConfirm, hierarchy = Button.Hierarchy.Tertiary, enabled = true)
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                // The colour is set here because TextButton would otherwise tint its label with
                // its own content colour.
                Text(
                    text = stringResource(R.string.remove_dialog_cancel_text),
                    style = TextStyle(color = SsTheme.colors.textPrimary)
                )
            }
        },
        title = {
            Text(
                text = stringResource(R.string.remove_dialog_title),
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(
                    textAlign = TextAlign.Start,
                    color = SsTheme.colors.textPrimary
                ),
            )
        },
        text = {
            Text(
                modifier = Modifier.fillMaxWidth(),
                style = TextStyle(textAlign = TextAlign.Start),
                text = stringResource(R.string.remove_dialog_description)
            )
        },
        containerColor = SsTheme.colors.bgSurface,
        titleContentColor = SsTheme.colors.textPrimary,
        textContentColor = SsTheme.colors.textPrimary
    )
}

@Composable
@Preview(showBackground = true)
private fun PreviewDeleteAllDialog() {
    // The dialog reads SsTheme.colors, so the preview wraps it in SsTheme and passes no-op
    // callbacks.
    SsTheme {
        ConfirmDeleteAllDialog(
            onConfirm = { },
            onDismiss = { }
        )
    }
}
