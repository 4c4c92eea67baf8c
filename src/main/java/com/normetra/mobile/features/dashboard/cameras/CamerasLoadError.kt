/*
 * Shows the error state for a failed camera load by filling the shared LoadDataError with
 * camera-specific strings, and previews it in light and dark themes.
 */
package com.normetra.mobile.features.dashboard.cameras

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.LoadDataError
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun CamerasLoadError(modifier: Modifier = Modifier, onReload: () -> Unit) {
    // Title, description and retry label come from string resources; a retry press goes straight
    // to onReload, and modifier is passed through unchanged.
    LoadDataError(
        title = stringResource(R.string.load_cameras_error_title),
        description = stringResource(R.string.load_cameras_error_description),
        buttonLabel = stringResource(R.string.load_cameras_error_retry),
        onReload = onReload,
        modifier = modifier,
    )
}

@Composable
@PreviewLightDark
private fun PreviewCamerasLoadError() {
    // The preview renders inside SsTheme with a reload callback that does nothing.
    SsTheme {
        CamerasLoadError(onReload = {})
    }
}
