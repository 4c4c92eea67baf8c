/*
 * Asks the user to confirm deleting a profile, with one of two dialog layouts chosen by whether
 * the profile belongs to one location or to several. The public composable only picks a private
 * variant and passes its callbacks through. Each variant builds an InfoDialog whose confirming
 * buttons call onDismiss first and then the delete callback, so the dialog closes before the
 * deletion runs. Two previews render each variant under SsTheme.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.outdoor_monitoring.R

/**
 * When isProfileInSingleLocation is true, neither location nor onDeleteFromLocationClicked is
 * read, so the caller may pass an empty address and a no-op callback there.
 */
@Composable
fun DeleteProfileDialog(
    modifier: Modifier = Modifier,
    onDeleteFromLocationClicked: () -> Unit,
    location: String,
    onDeleteProfile: () -> Unit,
    onDismiss: () -> Unit,
    isProfileInSingleLocation: Boolean,
) {
    // The flag alone picks the layout: true gives two buttons (delete, cancel), false gives three
    // (this address, all locations, cancel).
    if (isProfileInSingleLocation) {
        DeleteProfileFromSingleLocationDialog(
            modifier = modifier,
            onDeleteProfile = onDeleteProfile,
            onDismiss = onDismiss,
        )
    } else {
        DeleteProfileFromMultipleLocationDialog(
            modifier = modifier,
            onDeleteFromLocationClicked = onDeleteFromLocationClicked,
            location = location,
            onDeleteProfile = onDeleteProfile,
            onDismiss = onDismiss,
        )
    }
}

@Composable
private fun DeleteProfileFromSingleLocationDialog(
    modifier: Modifier = Modifier,
    onDeleteProfile: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Outside dismissal and the cancel button both go only to onDismiss, so closing the dialog
    // never deletes anything.
    InfoDialog(
        modifier = modifier,
        headline = stringResource(id = R.string.delete_profile_from_one_location_title),
        body = stringResource(id = R.string.delete_profile_from_one_location_body),
        onDismissRequest = onDismiss,
        buttons = {
            Button(
                text = stringResource(id = R.string.delete_profile_from_one_location_button_primary),
                onClick = { onDismiss(); onDeleteProfile() },
                use = Button.Use.Destructive,
            )
            Button(
                text = stringResource(id = R.string.cancel),
                onClick = { onDismiss() },
                hierarchy = Button.Hierarchy.Secondary,
                use = Button.Use.Action,
            )
        },
    )
}

@Composable
private fun DeleteProfileFromMultipleLocationDialog(
    modifier: Modifier = Modifier,
    onDeleteFromLocationClicked: () -> Unit,
    location: String,
    onDeleteProfile: () -> Unit,
    onDismiss: () -> Unit
) {
    // The address is a format argument of the body string, so whatever location holds appears in
    // the text as given.
    InfoDialog(
        modifier = modifier,
        headline = stringResource(id = R.string.delete_profile_dialog_title),
        body = stringResource(id = R.string.delete_profile_dialog_body, location),
        onDismissRequest = onDismiss,
        buttons = {
            Button(
                text = stringResource(id = R.string.delete_profile_from_this_address),
                onClick = { onDismiss(); onDeleteFromLocationClicked() },
                use = Button.Use.Destructive
            )
            Button(
                text = stringResource(id = R.string.delete_profile_from_all_location),
                onClick = { onDismiss(); onDeleteProfile() },
                hierarchy = Button.Hierarchy.Secondary,
                use = Button.Use.Destructive
            )
            Button(
                text = stringResource(id = R.string.cancel),
                onClick = { onDismiss() },
                hierarchy = Button.Hierarchy.Tertiary,
                use = Button.Use.Action
            )
        },
    )
}

@Preview
@Composable
private fun DeleteProfileDialogPreview() {
    SsTheme {
        // With isProfileInSingleLocation false, this preview shows the three-button layout with a
        // sample address in the body.
        DeleteProfileDialog(
            location = "12 Sample Lane, Exampletown",
            onDeleteFromLocationClicked = {},
            onDeleteProfile = {},
            onDismiss = {},
            isProfileInSingleLocation = false,
        )
    }
}

@Preview
@Composable
private fun DeleteProfileFromOneLocationDialogPreview() {
    SsTheme {
        // The address is empty because the single-location layout does not use it.
        DeleteProfileDialog(
            location = "",
            onDeleteFromLocationClicked = {},
            onDeleteProfile = {},
            onDismiss = {},
            isProfileInSingleLocation = true,
        )
    }
}
