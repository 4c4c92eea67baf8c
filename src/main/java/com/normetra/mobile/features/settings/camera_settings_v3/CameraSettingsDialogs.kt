/*
 * Jetpack Compose dialogs for the camera settings screen. Some are plain "please wait" loading
 * overlays, and the rest are info dialogs with one or two buttons that call the caller's
 * callbacks. None of them keeps its own state. The caller decides which dialog to compose, and it
 * hides a dialog by no longer composing it, usually after one of the passed callbacks runs.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog

/**
 * The saving and mic-and-audio-enabling dialogs both delegate here, so changing this text or
 * component changes all three at once.
 */
@Composable
fun CameraSettingsPleaseWaitDialog() {
    LoadingDialog(
        text = stringResource(R.string.please_wait)
    )
}

@Composable
fun CameraSettingsSavingDialog() {
    // This takes no callbacks, so the caller can only hide it by removing it from composition, for
    // example once the save finishes.
    CameraSettingsPleaseWaitDialog()
}

@Composable
fun CameraSettingsSaveFailedDialog(
    onDismissRequest: () -> Unit,
) {
    // The OK button and the dialog's own dismiss request both call onDismissRequest, so the caller
    // handles "acknowledged" and "dismissed" in one place.
    InfoDialog(
        headline = stringResource(R.string.settings_save_failed_title),
        body = stringResource(R.string.settings_save_failed_body),
        onDismissRequest = onDismissRequest,
        buttons = {
            Button(
                onClick = onDismissRequest,
                text = stringResource(R.string.okay)
            )
        }
    )
}

@Composable
fun CameraSettingsUnsavedChangesDialog(
    onDismissRequest: () -> Unit,
    onDiscardClick: () -> Unit,
) {
    // Dismissing the dialog any way other than the discard button goes to onDismissRequest, which
    // leaves the unsaved edits in place.
    InfoDialog(
        headline = stringResource(R.string.settings_unsaved_changes_title),
        body = stringResource(R.string.settings_unsaved_changes_body),
        onDismissRequest = onDismissRequest,
        buttons = {
            ButtonGroup {
                Button(
                    onClick = onDismissRequest,
                    text = stringResource(R.string.continue_editing_text)
                )
                // The Tertiary hierarchy styles this as the secondary action, and it is the only
                // button that reaches onDiscardClick.
                Button(
                    onClick = onDiscardClick,
                    hierarchy = Button.Hierarchy.Tertiary,
                    text = stringResource(R.string.settings_unsaved_changes_negative)
                )
            }
        }
    )
}


@Composable
fun DisableLGPFirstDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The confirm button reuses the headline string as its label. The secondary button and the
    // dialog's dismiss request both call onDismiss, so only the confirm button reaches onConfirm.
    InfoDialog(
        headline = stringResource(R.string.disable_lgp_in_fast_protect_dialog),
        body = stringResource(R.string.visual_verification_disable_fast_protect_body),
        onDismissRequest = onDismiss,
        buttons = {
            Button(
                onClick = onConfirm,
                text = stringResource(R.string.disable_lgp_in_fast_protect_dialog)
            )
            Button(
                onClick = onDismiss,
                hierarchy = Button.Hierarchy.Tertiary,
                text = stringResource(R.string.disable_dialog_beta_secondary_button)
            )
        }
    )
}

@Composable
fun EnableBothVVAndLGPDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // As in the other confirm dialogs, onConfirm fires only from the first button, and every other
    // way out calls onDismiss.
    InfoDialog(
        headline = stringResource(R.string.enable_dialog_beta_headline),
        body = stringResource(R.string.enable_both_intruder_intervention_and_visual_verification_body),
        onDismissRequest = onDismiss,
        buttons = {
            Button(
                onClick = onConfirm,
                text = stringResource(R.string.enable_both_intruder_intervention_and_visual_verification_button)
            )
            Button(
                onClick = onDismiss,
                hierarchy = Button.Hierarchy.Tertiary,
                text = stringResource(R.string.disable_dialog_beta_secondary_button)
            )
        }
    )
}

@Composable
fun EnableMicAndAudioDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The headline and the confirm button share one string resource, so editing that text changes
    // both.
    InfoDialog(
        headline = stringResource(R.string.enable_mic_and_audio),
        body = stringResource(R.string.enable_mic_and_audio_dialog_body),
        onDismissRequest = onDismiss,
        buttons = {
            Button(
                onClick = onConfirm,
                text = stringResource(R.string.enable_mic_and_audio)
            )
            Button(
                onClick = onDismiss,
                hierarchy = Button.Hierarchy.Tertiary,
                text = stringResource(R.string.disable_dialog_beta_secondary_button)
            )
        }
    )
}

@Composable
fun CameraSettingsMicAndAudioEnablingDialog() {
    // This shows the same please-wait dialog while mic and audio are being enabled, and it offers
    // no way to cancel from here.
    CameraSettingsPleaseWaitDialog()
}

@Composable
fun MicAndAudioRetryFailureDialog(
    onRetry: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The retry button only calls onRetry. The caller must restart the enable attempt and choose
    // which dialog to show next, whether that is the loading one again or this one on another
    // failure.
    InfoDialog(
        headline = stringResource(R.string.lgp_mic_and_audio_dialog_error_headline),
        body = stringResource(R.string.lgp_mic_and_audio_dialog_error_body),
        onDismissRequest = onDismiss,
        buttons = {
            Button(
                onClick = onRetry,
                text = stringResource(R.string.lgp_mic_and_audio_dialog_error_button)
            )
            Button(
                onClick = onDismiss,
                hierarchy = Button.Hierarchy.Tertiary,
                text = stringResource(R.string.disable_dialog_beta_secondary_button)
            )
        }
    )
}
