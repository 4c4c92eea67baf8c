/*
 * Renders an info dialog with two buttons: the first calls onLeave, and the second, styled
 * tertiary, calls onStay.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.outdoor_monitoring.R

/**
 * A dismiss request from outside the buttons also goes to onStay, so dismissing acts like the
 * second button. The function holds no visibility state, so the caller decides when to show it and
 * must stop composing it in both callbacks.
 */
@Composable
internal fun ConfirmLeaveDialog(
    onStay: () -> Unit,
    onLeave: () -> Unit,
) =
    InfoDialog(
        headline = stringResource(R.string.confirm_leave_dialog_headline),
        body = stringResource(R.string.confirm_leave_dialog_body),
        onDismissRequest = onStay,
        buttons = {
            Button(
                text = stringResource(R.string.confirm_leave_dialog_confirm),
                onClick = onLeave,
            )
            Button(
                text = stringResource(R.string.continue_editing),
                onClick = onStay,
                hierarchy = Button.Hierarchy.Tertiary,
            )
        }
    )

/**
 * The preview wraps the dialog in SsTheme and passes no-op callbacks, so its buttons do nothing.
 */
@Preview
@Composable
private fun PreviewConfirmLeaveDialog() =
    SsTheme {
        ConfirmLeaveDialog(onStay = {}, onLeave = {})
    }
