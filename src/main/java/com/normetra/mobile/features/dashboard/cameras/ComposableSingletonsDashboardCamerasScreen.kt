/*
 * Previews HaveCamerasScreen with every show flag on and no-op callbacks. It also defines small
 * private composables for a reorder icon, a settings icon and a snackbar. Both icons use
 * SsTheme.colors.shape as their tint and pass an empty string as the content description. The
 * snackbar composable simply passes its SnackbarData on to SsSnackbar.
 */
package com.normetra.mobile.features.dashboard.cameras

import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.snackbars.SsSnackbar
import com.normetra.mobile.compose_ui.theme.SsTheme

@Preview(showBackground = true)
@Composable
private fun dashboardCamerasScreenPreview() {
    // rememberScrollState keeps one ScrollState across recompositions of this preview, so the
    // scroll position survives redraws. onBannerClick takes two parameters, and both are ignored
    // here.
    HaveCamerasScreen(
        state = rememberScrollState(),
        showHeader = true,
        showFooter = true,
        onAddClick = {},
        onSettingsClick = {},
        onHelpClick = {},
        onCameraOpen = {},
        onCameraEdit = {},
        onCameraDelete = {},
        showCameras = true,
        showBanners = true,
        onPendingSetupClick = {},
        onBannerClick = { _, _ -> }
    )
}

@Composable
private fun reorderIcon() {
    Icon(
        painter = painterResource(R.drawable.ic_reorder),
        contentDescription = "",
        tint = SsTheme.colors.shape,
    )
}

@Composable
private fun settingsIcon() {
    Icon(
        painter = painterResource(R.drawable.ic_settings_outline),
        contentDescription = "",
        tint = SsTheme.colors.shape,
    )
}

@Composable
private fun dashboardCamerasSnackbar(data: SnackbarData) {
    SsSnackbar(data)
}
