/*
 * Defines the confirm-or-cancel dialogs for turning on mic and audio and for retrying after a
 * failure, plus a loading spinner. The four public dialogs only pick string resources and pass
 * them to the private ActionDialog. ActionDialog draws one card with a label, title, body, confirm
 * button and cancel button. Each dialog shows for as long as the caller composes it, so the
 * caller's onConfirm and onCancel must hide it.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.lgp_education_onboarding

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.dsm.DisplayLevel
import com.normetra.mobile.compose_ui.theme.HeadlineLargeText
import com.normetra.mobile.compose_ui.theme.LabelLargeText
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme

/**
 * This is the only dialog that passes its own labelText, the singular capability title, rather
 * than the plural default. Its title and confirm button share one string.
 */
@Composable
fun EnableMicAndAudioDialog(
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) = ActionDialog(
    labelText = stringResource(id = R.string.camera_monitoring_capability_title),
    titleText = stringResource(id = R.string.enable_mic_audio),
    bodyText = stringResource(id = R.string.enable_mic_audio_description),
    confirmButtonText = stringResource(id = R.string.enable_mic_audio),
    onConfirm = onConfirm,
    onCancel = onCancel,
)

/**
 * The three error dialogs omit labelText, so ActionDialog's plural capabilities title is shown
 * above "please try again".
 */
@Composable
fun EnableMicAndAudioErrorDialog(
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) = ActionDialog(
    titleText = stringResource(id = R.string.please_try_again),
    bodyText = stringResource(id = R.string.enable_mic_audio_error_description),
    confirmButtonText = stringResource(id = R.string.retry),
    onConfirm = onConfirm,
    onCancel = onCancel,
)

@Composable
fun EnableVVAndLGPErrorDialog(
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) = ActionDialog(
    titleText = stringResource(id = R.string.please_try_again),
    bodyText = stringResource(id = R.string.enable_vv_lgp_error_text),
    confirmButtonText = stringResource(id = R.string.retry),
    onConfirm = onConfirm,
    onCancel = onCancel,
)

@Composable
fun EnableLGPErrorDialog(
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) = ActionDialog(
    titleText = stringResource(id = R.string.please_try_again),
    bodyText = stringResource(id = R.string.enable_lgp_error_text),
    confirmButtonText = stringResource(id = R.string.retry),
    onConfirm = onConfirm,
    onCancel = onCancel,
)

@Composable
private fun ActionDialog(
    labelText: String = stringResource(id = R.string.camera_monitoring_capabilities_title),
    titleText: String,
    bodyText: String,
    confirmButtonText: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) = Dialog(
    properties = DialogProperties(
        usePlatformDefaultWidth = false,
    ),
    onDismissRequest = onCancel
) {
    // With usePlatformDefaultWidth set to false, the platform's width cap is lifted. The card then
    // takes 90% of the width the dialog window allows.
    Card(
        modifier = Modifier.fillMaxWidth(0.9f),
        colors = CardDefaults.cardColors(
            containerColor = SsTheme.colors.bgSurface
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(modifier = Modifier.padding(20.dp)) {
            LabelLargeText(
                text = labelText,
                color = DisplayLevel.getTextColor(DisplayLevel.INFO)
            )
            // Vertical padding on an empty Spacer is added above and below it. So 2.dp here gives
            // a 4.dp gap, and later spacers give 8.dp and 24.dp.
            Spacer(modifier = Modifier.padding(vertical = 2.dp))
            HeadlineLargeText(
                text = titleText
            )
            Spacer(modifier = Modifier.padding(vertical = 4.dp))
            BodyLargeText(
                text = bodyText
            )
            Spacer(modifier = Modifier.padding(vertical = 12.dp))
            // Confirm uses Button's default hierarchy, while cancel below is set to Tertiary to
            // mark it as the lesser choice.
            Button(
                text = confirmButtonText,
                onClick = { onConfirm() }
            )
            Spacer(modifier = Modifier.padding(vertical = 4.dp))
            Button(
                text = stringResource(id = R.string.button_text_cancel),
                onClick = { onCancel() },
                hierarchy = Button.Hierarchy.Tertiary
            )
        }
    }
}

@Composable
fun LoadingSpinner() {
    // Both lambdas are empty, so back presses and outside taps do nothing and there is no button.
    // The spinner stays until the caller stops composing LoadingSpinner.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = { },
        text = { CircularProgressIndicator() },
        containerColor = SsTheme.colors.bgSurface
    )
}

// region PREVIEW
@Preview
@Composable
fun EnableMicAndAudioDialogPreview() {
    // Each preview wraps its dialog in SsTheme, because ActionDialog and LoadingSpinner read
    // SsTheme.colors. The no-op callbacks mean button taps do nothing in the preview.
    SsTheme {
        EnableMicAndAudioDialog(
            onConfirm = { },
            onCancel = { }
        )
    }
}

@Preview
@Composable
fun EnableMicAndAudioErrorDialogPreview() {
    SsTheme {
        EnableMicAndAudioErrorDialog(
            onConfirm = { },
            onCancel = { }
        )
    }
}

@Preview
@Composable
fun EnableVVAndLGPErrorDialogPreview() {
    SsTheme {
        EnableVVAndLGPErrorDialog(
            onConfirm = { },
            onCancel = { }
        )
    }
}

@Preview
@Composable
fun EnableLGPErrorDialogPreview() {
    SsTheme {
        EnableLGPErrorDialog(
            onConfirm = { },
            onCancel = { }
        )
    }
}

@Preview
@Composable
fun LoadingSpinnerPreview() {
    SsTheme {
        LoadingSpinner()
    }
}
// endregion
