/*
 * Compose dialogs for the camera permission. One tells the user the permission was denied and
 * offers a single button; the other explains why the camera is needed and offers allow and deny
 * buttons. Both pass button clicks to caller callbacks. Back press and outside taps are disabled,
 * so each dialog stays up until the caller stops showing it.
 */
package com.normetra.mobile.compose_ui.custom.permission.permission_dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties

import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog

/**
 * The okay button is the only way out of this dialog, and its click goes straight to
 * onPermissionDenied.
 */
@Composable
fun CameraPermissionDenied(
    onPermissionDenied: () -> Unit
) {

    InfoDialog(
        headline = stringResource(id = R.string.camera_permission_denied_headline),
        body = stringResource(id = R.string.camera_permission_denied_body),
        buttons = {
            Button(
                text = stringResource(id = R.string.okay),
                onClick = onPermissionDenied
            )
        },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    )

}

/**
 * Allow uses the default button style and deny uses Secondary; this dialog changes no state itself
 * and only calls the callbacks.
 */
@Composable
fun CameraPermissionRationale(
    onAllowed: () -> Unit,
    onDeny: () -> Unit
) {
    InfoDialog(
        headline = stringResource(id = R.string.camera_permission_rational_headline),
        body = stringResource(id = R.string.camera_permission_rational_body),
        buttons = {
            Button(
                text = stringResource(id = R.string.camera_permission_rational_allow),
                onClick = onAllowed
            )
            Button(
                text = stringResource(id = R.string.camera_permission_rational_deny),
                onClick = onDeny,
                hierarchy = Button.Hierarchy.Secondary
            )
        },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    )
}
