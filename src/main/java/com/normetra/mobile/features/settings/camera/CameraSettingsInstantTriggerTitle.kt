/*
 * Renders the instant trigger row heading through RowTitle with a localized string, visible only
 * within this module.
 */
package com.normetra.mobile.features.settings.camera

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.row.RowTitle

@Composable
internal fun CameraSettingsInstantTriggerTitle() {
    RowTitle(stringResource(R.string.instant_trigger_text))
}
