/*
 * Provides design-time previews for the pending setup camera list and its navigation row action
 * inside NormeTraTheme. The list preview builds a one-camera PendingSetupCameraListUiState from
 * fixed sample values and renders it with a no-op click handler.
 */
package com.normetra.mobile.features.settings.camera

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.theme.NormeTraTheme
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.LocalImageResource
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.network.data.PbCameraModel

@Preview("PendingSetupCameraRowAction")
@Composable
private fun PendingSetupCameraRowActionPreview() {
    NormeTraTheme {
        RowAction(
            icon = ActionIcon.NAVIGATION
        )
    }
}

@Preview("PendingSetupCameraList")
@Composable
private fun PendingSetupCameraListPreview() {
    NormeTraTheme {
        // The modifier is built inside the theme block, where SsTheme.colors is read for the page
        // background.
        val modifier = Modifier.background(SsTheme.colors.bgPageVar)
        val uiState = PendingSetupCameraListUiState(
            cameras = listOf(
                PendingSetupCamera(
                    model = PbCameraModel.SCOUT_INDOOR_BATTERY,
                    name = CharSequenceHolder.Value("Smart Alarm Indoor Camera"),
                    icon = LocalImageResource(R.drawable.ic_camera_scout),
                    serial = "1234567890"
                )
            )
        )
        // The click handler is empty, so tapping the sample camera does nothing in the preview.
        PendingSetupCameraList(
            modifier = modifier,
            uiState = uiState,
            onCameraClick = {}
        )
    }
}
