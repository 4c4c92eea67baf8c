/*
 * Defines preview-annotated pieces for the kebab menu bottom panel: a close icon tinted with
 * buttonAction, a title row built from the manage_camera_settings string, and three images loaded
 * through coil's AsyncImage from drawable resource ids. The three image functions are BoxScope
 * extensions, so they can only be called from inside a Box content lambda. Two of them use a fixed
 * 32.dp size, while the troubleshoot image takes its size from the theme.
 */
package com.normetra.mobile.features.dashboard.cameras

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.theme.SsTheme

@Preview
@Composable
private fun closeIcon() {
    Icon(
        painter = painterResource(R.drawable.ic_close_dark_gray_24dp),
        contentDescription = null,
        tint = SsTheme.colors.buttonAction,
    )
}

@Preview
@Composable
fun BoxScope.settingsImage() {
    // The model is a plain drawable resource Int, which AsyncImage loads asynchronously. A null
    // contentDescription marks the image as decorative, so accessibility services skip it.
    AsyncImage(
        model = R.drawable.ic_settings_outline,
        contentDescription = null,
        modifier = Modifier
            .size(32.dp)
    )
}

@Preview
@Composable
fun manageCameraSettingsTitle() {
    RowTitle(stringResource(R.string.manage_camera_settings))
}

@Preview
@Composable
fun BoxScope.troubleshootImage() {
    // The size comes from SsTheme.spacing.l rather than the fixed 32.dp used by the other two
    // images, so it changes whenever the theme spacing changes.
    AsyncImage(
        model = R.drawable.ic_troubleshoot,
        contentDescription = null,
        modifier = Modifier
            .size(SsTheme.spacing.l)
    )
}

@Preview
@Composable
fun BoxScope.privacyShutterClosedImage() {
    AsyncImage(
        model = R.drawable.ic_privacy_shutter_closed,
        contentDescription = null,
        modifier = Modifier
            .size(32.dp)
    )
}
