/*
 * Shows one camera-install step: a page with the caller's label, headline, body text and an icon,
 * plus two buttons pinned to the bottom. The screen keeps no state of its own. The caller supplies
 * the text, the icon resource id, every click handler and the flag that shows the leave-setup
 * dialog. When the flag is true, a confirmation dialog is drawn over the page. Its buttons either
 * clear the flag or clear it and then finish setup later.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.choose_camera_location

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * Stateless entry point. mainIcon is a drawable resource id, passed unchanged to MainIcon.
 */
@Composable
fun ChooseCameraLocationScreen(
    labelText: String,
    headlineText: String,
    bodyText: String,
    mainIcon: Int,
    showLeaveSetupDialog: Boolean,
    onNextClick: () -> Unit,
    onFinishSetupLaterClick: () -> Unit,
    onLeaveSetupDialogDismissed: () -> Unit,
    onFinishSetupLater: () -> Unit,
) {
    // Button labels are looked up from string resources during composition, so they follow the
    // current locale.
    val primaryButtonText = stringResource(R.string.camera_install_choose_location_primary_button_text)
    val tertiaryButtonText = stringResource(R.string.camera_install_choose_location_tertiary_button_text)

    // The Box lets the dialog be stacked over the page. Because it is emitted after the page
    // template, it is drawn on top.
    Box(modifier = Modifier) {
        PageTemplateBuilder(backgroundColor = SsTheme.colors.bgPage) {
            label { labelText }
            body { bodyText }
            headline { headlineText }
            content { MainIcon(mainIcon) }

            // anchorToBottom keeps both actions at the foot of the page, whatever the height of
            // the content.
            actionButtons(anchorToBottom = true) {
                primaryActionButton(text = primaryButtonText, onClick = onNextClick)
                tertiaryActionButton(text = tertiaryButtonText, onClick = onFinishSetupLaterClick)
            }
        }

        // The dialog shows only while the caller's flag is true. Nothing here sets the flag, so
        // the caller must clear it when onLeaveSetupDialogDismissed fires.
        if (showLeaveSetupDialog) {
            // Leaving calls onLeaveSetupDialogDismissed first, then onFinishSetupLater. Cancelling
            // and dismissing the dialog both go only to onLeaveSetupDialogDismissed.
            LeaveSetupDialog(
                label = labelText,
                onLeaveSetup = {
                    onLeaveSetupDialogDismissed()
                    onFinishSetupLater()
                },
                onCancel = onLeaveSetupDialogDismissed,
            )
        }
    }
}

/**
 * Reuses the page label. It shows two full-width buttons: a primary one that leaves setup and a
 * secondary one that cancels.
 */
@Composable
private fun LeaveSetupDialog(label: String, onLeaveSetup: () -> Unit, onCancel: () -> Unit) {
    val dialogHeadline = stringResource(R.string.camera_install_choose_location_leave_setup_dialog_headline)
    val dialogBody = stringResource(R.string.camera_install_choose_location_leave_setup_dialog_body)
    InfoDialog(
        label = label,
        headline = dialogHeadline,
        body = dialogBody,
        onDismissRequest = onCancel,
        buttons = {
            Button(
                text = stringResource(R.string.camera_install_choose_location_leave_setup_dialog_primary_button),
                onClick = onLeaveSetup,
                modifier = Modifier.fillMaxWidth(),
            )
            Button(
                text = stringResource(R.string.camera_install_choose_location_leave_setup_dialog_secondary_button),
                onClick = onCancel,
                modifier = Modifier.fillMaxWidth(),
                hierarchy = Button.Hierarchy.Secondary,
            )
        }
    )
}

/**
 * Preview with the dialog flag false and no-op callbacks, so only the page is rendered.
 */
@Preview(name = "Shield")
@Composable
private fun ChooseCameraLocationScreenShieldPreview() {
    SsTheme {
        ChooseCameraLocationScreen(
            labelText = "Label",
            headlineText = "Select a location for your camera",
            bodyText = "Choose the most appropriate place to install your camera. Be sure to choose an area with Wi-Fi access and a power outlet that is out of the way.",
            mainIcon = R.drawable.device_v3_shield_up_top_down,
            showLeaveSetupDialog = false,
            onNextClick = {},
            onFinishSetupLaterClick = {},
            onLeaveSetupDialogDismissed = {},
            onFinishSetupLater = {},
        )
    }
}

/**
 * Same as the Shield preview, with only the drawable changed.
 */
@Preview(name = "Scout")
@Composable
private fun ChooseCameraLocationScreenScoutPreview() {
    SsTheme {
        ChooseCameraLocationScreen(
            labelText = "Label",
            headlineText = "Select a location for your camera",
            bodyText = "Choose the most appropriate place to install your camera. Be sure to choose an area with Wi-Fi access and a power outlet that is out of the way.",
            mainIcon = R.drawable.device_v3_scout_top_down,
            showLeaveSetupDialog = false,
            onNextClick = {},
            onFinishSetupLaterClick = {},
            onLeaveSetupDialogDismissed = {},
            onFinishSetupLater = {},
        )
    }
}
