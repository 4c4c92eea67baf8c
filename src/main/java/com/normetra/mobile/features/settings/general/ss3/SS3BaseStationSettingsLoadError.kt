/*
 * Shows a generic try-again-later error dialog whose dismissal and single button both call
 * onBackPressed.
 */
package com.normetra.mobile.features.settings.general.ss3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog

/**
 * The caller's modifier is passed straight through to InfoDialog.
 */
@Composable
internal fun SS3BaseStationSettingsLoadError(modifier: Modifier = Modifier, onBackPressed: () -> Unit) {
    // Dismiss requests and the okay button share onBackPressed, so the dialog offers no retry.
    InfoDialog(modifier = modifier,
        headline = stringResource(id = R.string.something_went_wrong),
        body = stringResource(id = R.string.please_try_again_later),
        onDismissRequest = onBackPressed,
        buttons = { Button(stringResource(id = R.string.okay), onBackPressed) })
}
