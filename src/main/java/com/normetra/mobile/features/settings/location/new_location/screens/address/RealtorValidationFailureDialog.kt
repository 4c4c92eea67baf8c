/*
 * Shows an info dialog with a fixed headline and a two-part body, and reports a press of its
 * single OK button through onDismiss. A second composable renders the dialog with a dismiss
 * callback that does nothing.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.address

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog

@Composable
fun RealtorValidationFailureDialog(
    onDismiss: () -> Unit,
) {
    // Joins the two string resources into one body, and the two newlines leave a blank line
    // between them.
    val body = buildAnnotatedString {
        append(stringResource(id = R.string.edit_address_realtor_validation_failure_dialog_body))
        append("\n\n")
        append(stringResource(id = R.string.edit_address_request_emergency_dispatch))
    }
    InfoDialog(
        headline = stringResource(id = R.string.review_address_headline),
        body = body,
        buttons = {
            Button(
                text = stringResource(id = R.string.ok),
                onClick = { onDismiss() },
                hierarchy = Button.Hierarchy.Primary,
                use = Button.Use.Action
            )
        }
    )
}

/**
 * Passes an empty trailing lambda as onDismiss, so tapping OK here has no effect.
 */
@Composable
fun RealtorValidationFailureDialogPreview() {
    RealtorValidationFailureDialog {}
}
