/*
 * Reusable confirmation and error dialogs, each a thin wrapper over InfoDialog that fills the
 * headline and body from string resources and lays out a primary button, plus a Tertiary second
 * button in three of the four. The dialogs keep no state: every button only calls the lambda the
 * caller passed in, so hiding the dialog afterwards is up to the caller. The previews at the end
 * render each dialog inside SsTheme.
 */
package com.normetra.mobile.ui_library.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.charSequenceResource
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.contentful.ui.contentfulString

@Composable
fun SaveDialog(onSave: () -> Unit, onDontSave: () -> Unit) {
    InfoDialog(
        headline = stringResource(id = R.string.unsaved_changes_title),
        body = stringResource(id = R.string.unsaved_changes_body),
        buttons = {
            Button(text = stringResource(id = com.normetra.mobile.features.outdoor_monitoring.R.string.save), onClick = onSave)
            Button(
                text = stringResource(id = R.string.dont_save),
                hierarchy = Button.Hierarchy.Tertiary,
                onClick = onDontSave
            )
        }
    )
}

@Composable
fun ConfirmLeaveDialog(onStay: () -> Unit, onLeave: () -> Unit) {
    InfoDialog(
        headline = stringResource(id = R.string.leave_page_question),
        body = stringResource(id = R.string.all_unsaved_changes_will_be_lost),
        buttons = {
            Button(text = stringResource(id = R.string.leave_page), onClick = onLeave)
            Button(text = stringResource(id = R.string.continue_editing_text), hierarchy = Button.Hierarchy.Tertiary, onClick = onStay)
        }
    )
}

@Composable
fun GenericErrorDialog(onClick: () -> Unit) {
    // The headline and body are looked up through contentfulString inside
    // ContentfulStringProvider, while the button label is read with charSequenceResource instead.
    ContentfulStringProvider {
        InfoDialog(
            headline = contentfulString(id = R.string.contentful_5w9NkMWsxOSN1FXj8ULm9q),
            body = contentfulString(id = R.string.contentful_2BUfp8kfN6Ufqr4JFWMFEr),
            buttons = {
                Button(
                    text = charSequenceResource(id = R.string.contentful_6wvhmIlrd9wrBwRESPYDG9),
                    onClick = onClick
                )
            }
        )
    }
}

@Composable
fun ErrorDialog(onRetry: () -> Unit, onCancel: () -> Unit) {
    InfoDialog(
        headline = stringResource(id = R.string.please_try_again),
        body = stringResource(id = R.string.unable_to_save_changes_text),
        buttons = {
            Button(
                text = stringResource(id = R.string.retry),
                onClick = onRetry
            )
            Button(
                text = stringResource(id = R.string.cancel),
                hierarchy = Button.Hierarchy.Tertiary,
                onClick = onCancel
            )
        }
    )
}

/**
 * The previews pass empty lambdas, so tapping a button in a preview has no effect.
 */
@Preview("Default")
@Composable
private fun SaveDialogPreview() = SsTheme {
    SaveDialog(onSave = {}, onDontSave = {})
}

@Preview("Default")
@Composable
private fun ErrorDialogPreview() = SsTheme {
    ErrorDialog(onRetry = {}, onCancel = {})
}

@Preview("Default")
@Composable
private fun ConfirmLeaveDialogPreview() = SsTheme {
    ConfirmLeaveDialog(onLeave = {}, onStay = {})
}

@Preview("Default")
@Composable
private fun GenericErrorDialogPreview() = SsTheme {
    GenericErrorDialog(onClick = {})
}
