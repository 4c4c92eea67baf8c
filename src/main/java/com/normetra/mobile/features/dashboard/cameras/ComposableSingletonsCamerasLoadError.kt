/*
 * Shows CamerasLoadError in a preview pane on a full-width Surface painted with
 * SsTheme.colors.bgPageVar. The preview delegates to camerasLoadErrorContent, which supplies a
 * no-op onReload, so tapping reload in the pane does nothing.
 */
package com.normetra.mobile.features.dashboard.cameras

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.compose_ui.theme.SsTheme

@Preview(showBackground = true)
@Composable
private fun camerasLoadErrorPreview() {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = SsTheme.colors.bgPageVar
    ) {
        camerasLoadErrorContent()
    }
}

@Composable
private fun camerasLoadErrorContent() {
    CamerasLoadError(
        onReload = {}
    )
}
