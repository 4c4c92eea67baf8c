package com.normetra.mobile.features.dashboard.onboarding_prompt

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialogContent

/**
 * Compose form of the second primary contact prompt: it shows the existing contact and offers to
 * add a second one. Neither button closes the dialog; callers hide it from onAction and onDismiss.
 */
@Composable
fun SecondPrimaryContactInfoDialog(
    secondPrimaryName: String,
    secondPrimaryPhone: String,
    onAction: () -> Unit,
    onDismiss: () -> Unit,
) {
    val bodyTxt = stringResource(R.string.second_primary_contact_dialog_msg) + "\n\n" +
        stringResource(R.string.existing_contact) + "\n" +
        stringResource(R.string.contact_row_preview_format, secondPrimaryName, secondPrimaryPhone)

    InfoDialogContent(
        headline = stringResource(R.string.second_primary_contact_dialog_title),
        body = bodyTxt,
        buttons = {
            Button(
                text = stringResource(id = R.string.add_second_contact),
                onClick = onAction,
            )
            Button(
                text = stringResource(id = R.string.never_show_again),
                hierarchy = Button.Hierarchy.Secondary,
                onClick = onDismiss,
            )
        },
    )
}
