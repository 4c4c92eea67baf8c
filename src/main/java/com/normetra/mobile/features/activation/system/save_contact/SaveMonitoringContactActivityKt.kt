/*
 * Holds a private composable lambda that renders each snackbar by handing its SnackbarData
 * straight to the shared SsSnackbar component.
 */
package com.normetra.mobile.features.activation.system.save_contact

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import com.normetra.mobile.compose_ui.blueprint.snackbars.SsSnackbar

private val activitySnackbarContent: @Composable (SnackbarData) -> Unit = { data ->
    SsSnackbar(
        data = data,
    )
}
