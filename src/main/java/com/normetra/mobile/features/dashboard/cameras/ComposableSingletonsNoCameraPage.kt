/*
 * Previews parts of the no-camera page: a title row from the set_up_a_camera string, a RowAction
 * showing the navigation icon, and the full NoCameraPage on a full-size Surface filled with
 * bgPageVar. noCameraPageSurface only supplies the background, and noCameraPageContent passes
 * no-op callbacks together with isBfrEnabled true.
 */
package com.normetra.mobile.features.dashboard.cameras

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.row.ActionIcon
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.theme.SsTheme

@Preview
@Composable
private fun setUpCameraTitle() {
    RowTitle(stringResource(id = R.string.set_up_a_camera))
}

@Preview
@Composable
private fun nine() {
    // Only actionIcon is passed here, so every other RowAction parameter takes its default.
    RowAction(
        actionIcon = ActionIcon.NAVIGATION
    )
}

@Preview(showBackground = true)
@Composable
private fun noCameraPageSurface() {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = SsTheme.colors.bgPageVar,
    ) {
        noCameraPageContent()
    }
}

@Composable
private fun noCameraPageContent() {
    // isBfrEnabled is fixed to true, so only that branch of NoCameraPage appears in a preview. The
    // false case is not rendered in any preview.
    NoCameraPage(
        modifier = Modifier.fillMaxSize(),
        onSetUpClick = {},
        onLearnMoreClick = {},
        onHelpClick = {},
        isBfrEnabled = true
    )
}
