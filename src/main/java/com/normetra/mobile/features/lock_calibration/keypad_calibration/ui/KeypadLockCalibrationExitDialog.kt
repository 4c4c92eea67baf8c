/*
 * Shows an educational dialog confirming whether the user wants to leave keypad lock calibration.
 * The caller controls whether it is visible through showDialog. Both the dismiss request and the
 * secondary button call onDismissRequest, so closing the dialog and pressing that button behave
 * the same. Only the primary button reaches onPrimaryButtonClick.
 */
package com.normetra.mobile.features.lock_calibration.keypad_calibration.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.components.educational_dialog.EducationDialog
import com.normetra.mobile.compose_ui.components.educational_dialog.EducationDialogParams
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun KeypadLockCalibrationExitDialog(
    showDialog: Boolean,
    onDismissRequest: () -> Unit,
    onPrimaryButtonClick: () -> Unit
) {
    // showDialog is passed by position as the dialog's first argument, while the other arguments
    // are named.
    EducationDialog(
        showDialog,
        onDismissRequest = onDismissRequest,
        dialogParams = EducationDialogParams(
            labelText = stringResource(R.string.keypad_lock_calibration_exit_dialog_label),
            titleText = stringResource(R.string.keypad_lock_calibration_exit_dialog_headline),
            bodyText = stringResource(R.string.keypad_lock_calibration_exit_dialog_body),
            primaryButtonText = stringResource(R.string.keypad_lock_calibration_exit_dialog_primary_button_text),
            primaryOnClick = onPrimaryButtonClick,
            secondaryButtonText = stringResource(R.string.keypad_lock_calibration_exit_dialog_tertiary_button_text),
            secondaryOnClick = onDismissRequest
        )
    )
}

@Preview
@Composable
private fun KeypadLockCalibrationExitDialogPreview() {
    SsTheme {
        // The preview sets showDialog to true so the dialog is actually drawn, and gives it no-op
        // callbacks.
        KeypadLockCalibrationExitDialog(
            showDialog = true,
            onDismissRequest = {},
            onPrimaryButtonClick = {}
        )
    }
}
