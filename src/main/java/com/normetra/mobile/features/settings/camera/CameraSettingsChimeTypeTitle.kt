/*
 * Renders the chime type row heading by passing a localized string resource to the shared RowTitle
 * composable.
 */
package com.normetra.mobile.features.settings.camera

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.row.RowTitle

@Composable
fun CameraSettingsChimeTypeTitle() {
    RowTitle(stringResource(R.string.camera_settings_chime_type))
}
