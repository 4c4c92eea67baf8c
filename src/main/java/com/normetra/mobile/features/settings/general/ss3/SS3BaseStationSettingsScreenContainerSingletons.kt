package com.normetra.mobile.features.settings.general.ss3

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable

import com.normetra.mobile.compose_ui.blueprint.snackbars.SsSnackbar

/**
 * Snackbar content used by the SS3 base station settings screen container.
 */
internal val ss3BaseStationSettingsScreenContainerLambda: @Composable (snackbarData: SnackbarData) -> Unit = { data ->
    SsSnackbar(
        data = data
    )
}
