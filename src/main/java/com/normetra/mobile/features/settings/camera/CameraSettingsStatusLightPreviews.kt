/*
 * Supplies design-time previews for the status light settings screen and its navigation row
 * action, each wrapped in NormeTraTheme so they render with the app theme. The screen preview
 * passes fixed English text and no-op callbacks, so it shows the present, enabled state without
 * any backing state holder.
 */
package com.normetra.mobile.features.settings.camera

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.theme.NormeTraTheme
import com.normetra.mobile.core.models.CharSequenceHolder

@Preview("CameraSettingsStatusLightRowAction", showBackground = true)
@Composable
private fun CameraSettingsStatusLightRowAction() {
    NormeTraTheme {
        RowAction(icon = ActionIcon.NAVIGATION)
    }
}

@Preview("CameraSettingsStatusLightPreview", showBackground = true)
@Composable
private fun CameraSettingsStatusLightPreview() {
    NormeTraTheme {
        // Each text is wrapped in CharSequenceHolder.Value and unwrapped right away through value,
        // so the screen gets the unwrapped text.
        CameraSettingsStatusLightScreen(
            isStatusLightSettingsUiStatePresent = true,
            isStatusLightDisabled = false,
            onStatusLightSwitchCheckedChange = { _ -> },
            statusLightTitle = CharSequenceHolder.Value("Status Light").value,
            statusLightSubtitle = CharSequenceHolder.Value("Turning the status light to Off will disable the light on the front of your camera. This light indicates when your camera is recording, livestreaming, or when a NormeTra agent is viewing the camera.").value,
            viewLightPatternsText = CharSequenceHolder.Value("View light patterns").value,
            onViewLightPatternsClick = {},
        )
    }
}
