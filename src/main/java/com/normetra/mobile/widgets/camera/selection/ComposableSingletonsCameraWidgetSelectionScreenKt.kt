/*
 * Holds two fixed composable lambdas that render the camera selection screen for previews, each
 * with no-op back, toggle and save callbacks.
 */
package com.normetra.mobile.widgets.camera.selection

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:class-naming", "ktlint:standard:property-naming")
internal object ComposableSingletonsCameraWidgetSelectionScreenKt {
    //region> PREVIEW
    internal val lambda_1791922829 = @Composable {
        // Shows the loading state with no camera rows.
        CameraWidgetSelectionScreen(
            CameraWidgetSelectionUiState(loading = true),
            locationName = "Big Brother House",
            onBack = {},
            onCameraToggle = {},
            onSave = {},
        )
    }

    /**
     * Shows loading finished with no cameras, paired with a long location name.
     */
    internal val lambda_1994195742 = @Composable {
        CameraWidgetSelectionScreen(
            CameraWidgetSelectionUiState(
                cameras = emptyList(),
                loading = false
            ),
            locationName = "742 Evergreen Terrace, Springfield, USA",
            onBack = {},
            onCameraToggle = {},
            onSave = {},
        )
    }
    //endregion
}
