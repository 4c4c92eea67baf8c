/*
 * Draws a Material 3 snackbar from SnackbarData on the themed surface color, with an optional text
 * action and an optional close icon. The action label decides the layout: a label longer than
 * ACTION_ON_NEW_LINE_LIMIT characters moves the action row below the message. The label, together
 * with showClose, also decides how the message is padded. ActionButton and CloseButton draw the
 * two controls in the action row in the inverted link color.
 */
package com.normetra.mobile.compose_ui.blueprint.snackbars

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme

private const val ACTION_ON_NEW_LINE_LIMIT = 10

@Composable
internal fun SsSnackbar(
    data: SnackbarData,
    showClose: Boolean = false,
    onClose: (() -> Unit)? = null,
) {
    val action = data.visuals.actionLabel
    // Elvis binds tighter than >, so this reads (length ?: 0) > 10: a 4-character label stays
    // inline, an 11-character label goes on its own line, and a missing label counts as 0 and
    // stays inline.
    val actionOnNewLine = action?.length ?: 0 > ACTION_ON_NEW_LINE_LIMIT

    Snackbar(
        modifier = Modifier
            .padding(SsTheme.spacing.s),
        actionOnNewLine = actionOnNewLine,
        action = {
            Row {
                data.visuals.actionLabel?.let { actionLabel ->
                    ActionButton(actionLabel, onClick = data::performAction)
                }
                if (showClose) {
                    // Passing showClose = true without an onClose callback fails here with
                    // IllegalStateException.
                    CloseButton(checkNotNull(onClose))
                }
            }
        },
        containerColor = SsTheme.colors.bgSurfaceHigh,
    ) {
        // With a close button or no action, the message gets spacing above and below; otherwise it
        // gets only top spacing.
        val padding = if (showClose || data.visuals.actionLabel == null) {
            Modifier.padding(vertical = SsTheme.spacing.s)
        } else {
            Modifier.padding(top = SsTheme.spacing.s)
        }
        BodyMediumText(
            text = data.visuals.message,
            modifier = padding,
            color = SsTheme.colors.textPrimaryInverted,
        )
    }
}

@Composable
private fun ActionButton(
    text: String,
    onClick: () -> Unit,
) =
    TextButton(
        onClick = onClick,
        colors = ButtonDefaults.textButtonColors(
            containerColor = Color.Transparent,
            contentColor = SsTheme.colors.linkInverted
        ),
    ) {
        Text(text)
    }

@Composable
private fun CloseButton(
    onClick: () -> Unit,
) =
    IconButton(onClick = onClick) {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = null,
            tint = SsTheme.colors.linkInverted,
        )
    }
