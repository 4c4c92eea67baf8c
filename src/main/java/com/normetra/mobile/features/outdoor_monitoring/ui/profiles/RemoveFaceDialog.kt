/*
 * Shows a confirmation dialog for removing a face, with the caller's image shown at a fixed size
 * above the body text. The dialog has a confirm button and a lower-emphasis tertiary cancel
 * button. The cancel button and a dismiss request both call onDismiss, so the caller handles them
 * the same way. The preview draws it with a bundled drawable and empty callbacks.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.outdoor_monitoring.R

/**
 * The box keeps whatever the image slot draws inside a 160 by 160 dp square.
 */
private val IMAGE_SIZE = 160.dp

@Composable
fun RemoveFaceDialog(
    image: @Composable () -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // onConfirm is called only by the confirmation button.
    com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog(
        body = stringResource(R.string.remove_face_dialog_body),
        image = {  Box(Modifier.size(IMAGE_SIZE)) { image() }  },
        onDismissRequest = onDismiss,
        buttons = {
            Button(
                text = stringResource(R.string.remove_face_dialog_confirmation),
                onClick = onConfirm,
            )
            Button(
                text = stringResource(R.string.cancel),
                onClick = onDismiss,
                hierarchy = Button.Hierarchy.Tertiary,
            )
        },
    )
}

@Preview
@Composable
private fun PreviewRemoveFaceDialog() {
    // Wrapped in SsTheme so the blueprint components render with the app theme in the preview.
    SsTheme {
        RemoveFaceDialog(
            image = {  Image(painterResource(R.drawable.profile_face), null)  },
            onConfirm = {},
            onDismiss = {},
        )
    }
}
