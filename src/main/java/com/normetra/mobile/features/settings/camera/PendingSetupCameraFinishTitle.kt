/*
 * Renders the finish-camera-setup row heading, module-internal, by passing a localized string
 * resource to RowTitle.
 */
package com.normetra.mobile.features.settings.camera

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.row.RowTitle

@Composable
internal fun PendingSetupCameraFinishTitle() {
    RowTitle(stringResource(R.string.finish_your_camera_setup))
}
